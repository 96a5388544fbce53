/*
 * Reports Firebase In-App Messaging clicks to a caller-supplied callback. Constructing the
 * listener registers it with the shared Firebase instance. After that, each click builds the
 * campaign name, a display label for the message type and the anonymous id twice: once as a
 * string-keyed map and once as a typed BannerEventProperties. Both go to the callback inside a
 * single clicked event.
 */
package com.jalderex.banner.core.firebase_listeners

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.jalderex.banner.core.BannerEventCallback
import com.jalderex.banner.core.enums.BannerCampaignProperties
import com.jalderex.banner.core.enums.BannerDisplayMessageType
import com.jalderex.banner.domain.BannerEventProperties
import com.jalderex.banner.domain.BannerEventType
import com.jalderex.banner.domain.InAppMessageEvent

class BannerClickListener(
    private val anonymousId: String,
    private val eventCallback: BannerEventCallback<*>
) : FirebaseInAppMessagingClickListener {

    init {
        // Registration happens in the constructor, so every instance created adds another click
        // listener to the shared Firebase instance.
        FirebaseInAppMessaging.getInstance().addClickListener(this)
    }

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        // The campaign name is null when Firebase supplies no campaign metadata. A null or
        // unrecognized message type falls to UNSUPPORTED; for example, a null messageType gives a
        // null name and takes the else branch.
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

        // Repeats the map's type mapping, so a change to either list of branches must be mirrored
        // in the other to keep the two views of the event equal.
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

        // Only the event type marks this as a click; the rest is built the same way as in the
        // impression listener.
        eventCallback.onResult(
            InAppMessageEvent(
                eventProperties = eventProperties,
                bannerEventProperties = bannerEventProperties,
                bannerEventType = BannerEventType.IN_APP_MESSAGING_CLICKED
            )
        )
    }
}
