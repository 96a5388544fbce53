package com.jalderex.banner.core.enums

/**
 * How the in-app message was shown, as reported in the campaign type.
 */
enum class BannerDisplayMessageType(val display: String) {
    /**
     * display is the label that is sent, spaces included.
     */
    BANNER("Banner"),
    CARD("Card"),
    IMAGE_ONLY("Image Only"),
    MODAL("Modal"),
    UNSUPPORTED("Unsupported")
}
