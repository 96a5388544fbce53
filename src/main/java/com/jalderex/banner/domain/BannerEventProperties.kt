package com.jalderex.banner.domain

/**
 * @property campaignName Campaign name configured in Google Firebase
 * @property campaignType Campaign type (Banner, Modal)
 * @property anonymousId Anonymous id of the user
 */
data class BannerEventProperties(
    val campaignName: String?,
    val campaignType: String?,
    val anonymousId: String?
)
