package com.jalderex.banner.core.enums

/**
 * Keys of the event properties map sent for each banner event.
 */
enum class BannerCampaignProperties(val display: String) {
    /**
     * display is the key that is sent, so renaming an entry leaves the key unchanged.
     */
    CAMPAIGN_NAME("campaign_name"),
    TYPE("type"),
    ANONYMOUS_ID("anonymous_id")
}
