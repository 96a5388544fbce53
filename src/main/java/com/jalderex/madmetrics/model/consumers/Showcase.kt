package com.jalderex.madmetrics.model.consumers

/**
 * A recommendation strip: the screen it is on and the recommender that filled it.
 */
data class Showcase(
    val screen: String,
    val recommenderType: String?,
    val recommenderVersion: String?,
    val fromListingIds: List<String>?
) {
    /**
     * The recommender fields and from_listing_ids are sent as null keys when absent.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "screen" to screen,
        "recommender_type" to recommenderType,
        "recommender_version" to recommenderVersion,
        "from_listing_ids" to fromListingIds
    )
}
