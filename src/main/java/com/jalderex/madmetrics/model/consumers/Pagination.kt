package com.jalderex.madmetrics.model.consumers

/**
 * Where a result sits in the paged search.
 */
data class Pagination(
    val pageResults: Int,
    val page: Int,
    val totalCount: Int,
    val totalPages: Int?
) {
    /**
     * total_pages may be null, unlike the other counts.
     */
    fun toMap(): Map<String, Any?> =
        mapOf("page_results" to pageResults, "page" to page, "total_count" to totalCount, "total_pages" to totalPages)
}
