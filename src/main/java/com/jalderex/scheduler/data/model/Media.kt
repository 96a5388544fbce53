package com.jalderex.scheduler.data.model

/**
 * One picture of the listing; tag tells which room it shows (for example "INDOOR_1").
 */
data class Media(
    val tag: String?,
    val thumbnail: String?
)
