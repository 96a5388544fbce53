/*
 * Reports Firebase In-App Messaging impressions to a caller-supplied callback. Construction
 * registers the instance as an impression listener on the shared Firebase instance. Each detected
 * impression becomes a map and a BannerEventProperties holding the same campaign name, type label
 * and anonymous id, delivered together as one rendered event.
 */
package com.jalderex.banner.core.firebase_listeners

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener
import com.google.firebase.inappmessaging.model.InAppMessage
import com.jalderex.banner.core.BannerEventCallback
import com.jalderex.banner.core.enums.BannerCampaignProperties
import com.jalderex.banner.core.enums.BannerDisplayMessageType
import com.jalderex.banner.domain.BannerEventProperties
import com.jalderex.banner.domain.BannerEventType
import com.jalderex.banner.domain.InAppMessageEvent

class BannerRenderListener(
    private val anonymousId: String,
    private val eventCallback: BannerEventCallback<*>
) : FirebaseInAppMessagingImpressionListener {

    init {
        // Each new instance adds one more impression listener, so constructing it twice would
        // report every impression twice.
        FirebaseInAppMessaging.getInstance().addImpressionListener(this)
    }

    override fun impressionDetected(inAppMessage: InAppMessage) {
        // Only the four listed enum names map to their own label. A null message type or any other
        // name becomes UNSUPPORTED, and the campaign name stays null if metadata is missing.
        val eventProperties = mapOf(
            BannerCampaignProperties.CAMPAIGN_NAME.display to inAppMessage.campaignMetadata?.campaignName,
            BannerCampaignProperties.TYPE.display to when (inAppMessage.messageType?.name) {
                "BANNER" -> BannerDisplayMessageType.BANNER.display
                "CARD" -> BannerDisplayMessageType.CARD.display
                "IMAGE_ONLY" -> BannerDisplayMessageType.IMAGE_ONLY.display
                "MODAL" -> BannerDisplayMessageType.MODAL.display
                else -> BannerDisplayMessageType.UNSUPPORTED.display
            },
            BannerCampaignProperties.ANONYMOUS_ID.display to anonymousId
        )

        // Uses the same mapping as the map above, so both properties describe the message
        // identically.
        val bannerEventProperties = BannerEventProperties(
            inAppMessage.campaignMetadata?.campaignName,
            when (inAppMessage.messageType?.name) {
                "BANNER" -> BannerDisplayMessageType.BANNER.display
                "CARD" -> BannerDisplayMessageType.CARD.display
                "IMAGE_ONLY" -> BannerDisplayMessageType.IMAGE_ONLY.display
                "MODAL" -> BannerDisplayMessageType.MODAL.display
                else -> BannerDisplayMessageType.UNSUPPORTED.display
            },
            anonymousId
        )

        // The RENDERED event type is what separates this event from the click listener's otherwise
        // identically built event.
        eventCallback.onResult(
            InAppMessageEvent(
                eventProperties = eventProperties,
                bannerEventProperties = bannerEventProperties,
                bannerEventType = BannerEventType.IN_APP_MESSAGING_RENDERED
            )
        )
    }
}
