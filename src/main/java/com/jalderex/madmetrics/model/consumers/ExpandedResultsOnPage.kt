package com.jalderex.madmetrics.model.consumers

/**
 * How many listings of one publication type or tier a page shows, and which.
 */
data class ExpandedResultsOnPage(
    val type: String,
    val count: Int,
    val ids: List<String?>
) {
    /**
     * count is given separately rather than taken from ids, and null ids are kept as they are.
     */
    fun toMap(): Map<String, Any?> = mapOf("type" to type, "count" to count, "ids" to ids)
}
