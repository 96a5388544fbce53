/*
 * Shows a mortgage banner for a listing. newInstance stores the sale price, the mortgage rules and
 * the listing id in the fragment arguments. onCreateView reads them back and picks a rule for the
 * price through getMortgageRuleByPrice. It then renders a Compose CustomBanner. Both analytics
 * events the banner sends carry the listing id and the chosen rule's minValue. When no rule
 * matches, onCreateView returns null, so the fragment has no view and nothing is shown.
 */
package com.project.vivareal.propertyDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.brimeria.zap.views.banner.CustomBanner
import com.brimeria.zap.views.banner.CustomBannerConfig
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.commons.ui.theme.VivaRealAndroidTheme
import com.project.vivareal.commons.ui.theme.shapes
import com.project.vivareal.propertyDetails.ext.getMortgageRuleByPrice
import com.project.vivareal.propertyDetails.ext.onViewFullyVisible
import com.project.vivareal.propertyDetails.ext.orZero
import org.koin.android.ext.android.inject

class MortgageFragment : Fragment() {

    /**
     * This analytics instance is injected by Koin and is used for both the view event and the
     * click event of the banner.
     */
    internal val analytics: Analytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an attached context no ComposeView can be built, so no view is created.
        context ?: return null
        val listingId = arguments?.getString(LISTING_ID) ?: ""
        // If the arguments are missing, orZero turns the null price into 0.0, and that value is
        // then used to look up a rule.
        val listingSalePrice = arguments?.getDouble(LISTING_PRICE)
            .orZero()
        // The code requires the rules list to be in the arguments, which newInstance always puts
        // there. A fragment built any other way fails at the non-null assertion below.
        val mortgageRules = arguments?.getParcelableArrayList<MortgageRule>(MORTGAGE_RULES)

        // The returned rule supplies the analytics price and the link that the button opens. If no
        // rule applies to the price, the banner is skipped entirely.
        val rule = listingSalePrice.getMortgageRuleByPrice(mortgageRules!!) ?: return null
        return ComposeView(context!!).apply {
            setContent {
                VivaRealAndroidTheme {
                    // Pressing the banner button sends an AdClicked event and then opens rule.url
                    // with an ACTION_VIEW intent, which lets whichever app handles the link open
                    // it.
                    CustomBanner(
                        customBannerConfig = CustomBannerConfig(
                            modifier = Modifier.padding(SpaceSize.spaceLarge).onViewFullyVisible {
                                // The AdView event is sent from the onViewFullyVisible callback on
                                // the banner's outer modifier. As an example, a listing priced at
                                // 500000 whose matched rule has a minValue of 300000 reports a
                                // price of 300000 in the event.
                                analytics.eventTrack(
                                    Category.Listing,
                                    Action.AdView,
                                    Label.BannerMortgage(
                                        listingId = listingId,
                                        price = rule.minValue
                                    )
                                )
                            },
                            titleModifier = Modifier.padding(
                                start = SpaceSize.spaceLarge,
                                top = SpaceSize.spaceLarge,
                                end = SpaceSize.spaceLarge
                            ),
                            subtitleModifier = Modifier.padding(
                                start = SpaceSize.spaceLarge,
                                top = SpaceSize.spaceSmall,
                                end = SpaceSize.spaceLarge
                            ),
                            buttonModifier = Modifier
                                .padding(SpaceSize.spaceLarge)
                                .fillMaxWidth(),
                            title = stringResource(R.string.mortgage_title),
                            subtitle = stringResource(R.string.mortgage_subtitle),
                            textButton = stringResource(R.string.mortgage_button),
                            imageContentDescription = stringResource(R.string.mortgage_content_description),
                            actionButton = {
                                analytics.eventTrack(
                                    Category.Listing,
                                    Action.AdClicked,
                                    Label.BannerMortgage(
                                        listingId = listingId,
                                        price = rule.minValue
                                    )
                                )
                                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(rule.url))
                                context.startActivity(webIntent)
                            }
                        ),
                        shape = shapes.large,
                        imageResId = R.drawable.img_mortgage_banner,
                        backgroundColor = Color(0xFFF5F6F7)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance and onCreateView, so changing one side alone leaves
         * the fragment reading missing arguments.
         */
        private const val LISTING_ID = "listing-id"
        private const val LISTING_PRICE = "listing-price"
        private const val MORTGAGE_RULES = "mortgage-rules"

        /**
         * Stores the price, rules and listing id in the fragment arguments, so onCreateView can read them when
         * the fragment is re-created.
         */
        @JvmStatic
        fun newInstance(
            listingSalePrice: Double,
            mortgageRules: List<MortgageRule>,
            listingId: String
        ): MortgageFragment {
            return MortgageFragment().apply {
                // The rules are copied into an ArrayList, which is the list type that
                // getParcelableArrayList reads back in onCreateView.
                arguments = bundleOf(
                    LISTING_PRICE to listingSalePrice,
                    MORTGAGE_RULES to ArrayList(mortgageRules),
                    LISTING_ID to listingId
                )
            }
        }
    }
}
