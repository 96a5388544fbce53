package com.jalderex.banner.domain

/**
 * @property eventProperties A map in which at moment of the callback returns the data to be sent to Analytics tool
 * @property bannerEventProperties Datas about the banner configured in Google Firebase Console
 * @property bannerEventType Indicates the type of event that is occurring in the banner. See options at [BannerEventType]
 */
data class InAppMessageEvent(
    val eventProperties: Map<String, String?>,
    val bannerEventProperties: BannerEventProperties,
    val bannerEventType: BannerEventType
)
