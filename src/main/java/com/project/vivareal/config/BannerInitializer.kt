/*
 * Sets up the Banner singleton with the analytics cuid and a listener that forwards each in-app
 * message event to analytics.
 */
package com.project.vivareal.config

import android.content.Context
import com.jalderex.banner.domain.Banner
import com.project.vivareal.core.common.IAnalyticsManager

object BannerInitializer {
    @JvmStatic
    fun init(context: Context, analytics: IAnalyticsManager) {
        Banner.apply {
            // A null cuid becomes an empty string before it reaches Banner.
            setCuid(cuid = analytics.getCuid(context).orEmpty())

            // Null event property values become empty strings, so analytics receives only non-null
            // values.
            setInAppMessageListener { inAppMessageEvent ->
                analytics.sendInAppMessaging(
                    eventType = inAppMessageEvent.bannerEventType.displayType,
                    messageData = inAppMessageEvent.eventProperties.mapValues { it.value.orEmpty() }
                )
            }
        }
    }
}
