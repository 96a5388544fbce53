package com.project.vivareal.core.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Property

class Navigation {
    companion object {

        /**
         * Held as a constant so the lead form URI is defined in one place; navLeadForm parses it
         * on every call.
         */
        const val uriLeadForm = "vivareal://vivareal.com.br/leadform"

        const val SEARCH_LOCATION_REQUEST_CODE_SEARCH_LOCATION = 47802
        const val SEARCH_LOCATION_EXTRA_RESULT_LOCATION: String = "extra_result_location"
        const val PROPERTIES_EXTRA = "PromotionPropertyListFragment.property_extra"

        const val PROPERTY_MAP_EXTRA_CIRCLE_CENTER = "com.project.vivareal.activity.PropertyDetailsMapActivity.CIRCLE_CENTER"


        @JvmStatic
        fun navPDP(property: Property, screenSource: String): Intent {
            val internalIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://vivareal.com.br/imovel/"))
            // The property is wrapped in a Bundle under "extra_bundle" rather than put directly,
            // so the receiver must unpack that bundle before reading "extra_property".
            val bundle = Bundle()
            bundle.putParcelable(
                "extra_property", property
            )
            internalIntent.putExtra("extra_bundle", bundle)
            internalIntent.putExtra("screenSource", screenSource)
            return internalIntent
        }

        /**
         * isExternalAppLead has a default but sits before parameters without defaults, so Kotlin
         * callers that omit it must pass leadSubject and leadType by name.
         */
        fun navLeadForm(
                property: Property,
                screenSource: ScreenOption,
                isExternalAppLead: Boolean = false,
                leadSubject: LeadSubjectOption,
                leadType: String
        ): Intent {
            val leadFormIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(uriLeadForm))
            leadFormIntent.putExtra(
                "LeadDispatcherActivity.Property",
                property
            )
            // The ScreenOption and LeadSubjectOption enums go through the Serializable overload of
            // putExtra, because every Java enum is Serializable.
            leadFormIntent.putExtra(
                "LeadFormActivity.PreviousScreen",
                screenSource
            )
            leadFormIntent.putExtra(
                "isExternalAppLead",
                isExternalAppLead
            )
            leadFormIntent.putExtra(
                "LeadFormActivity.EXTRA_LEAD_SUBJECT",
                leadSubject
            )
            leadFormIntent.putExtra(
                "leadType",
                leadType
            )
            return leadFormIntent
        }

        fun navSimilarGame(extras: Bundle): Intent {
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://vivareal.com.br/similargame"))
            // All entries of the given bundle are copied, so the caller fully decides which extras
            // the screen receives.
            activityIntent.putExtras(extras)
            return activityIntent
        }

        fun navToStore(context: Context) {
            val packageName = context.packageName
            // The market: scheme opens the store app; if no app handles it,
            // ActivityNotFoundException selects the web page for the same package. An exception
            // thrown by that fallback call is not caught here and reaches the caller.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (exception: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        /**
         * An ArrayList is required because putParcelableArrayListExtra accepts only ArrayList, not
         * a general List.
         */
        fun navPromotion(promotionProperties: ArrayList<Property>): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://vivareal.com.br/promotion/")).apply {
                putParcelableArrayListExtra(PROPERTIES_EXTRA, promotionProperties)
            }
        }

        fun navFilters(screenSource: String, buttonSource: String): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://vivareal.com.br/filters-act")).apply {
                putExtra("screenSource", screenSource)
                putExtra("buttonSource", buttonSource)
            }
        }

        fun navPropertyMap(property: Property, circle: LatLng?): Intent {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://internal-vivareal/property-details-map-act/"))
            intent.putExtra("extra_property", property)
            // The circle centre is added only when non-null, so the receiver sees a missing key
            // rather than a null value when no circle applies.
            circle?.let {
                intent.putExtra(PROPERTY_MAP_EXTRA_CIRCLE_CENTER, it)
            }
            return intent
        }
    }
}
