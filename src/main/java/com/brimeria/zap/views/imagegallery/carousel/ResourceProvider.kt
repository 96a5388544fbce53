/*
 * Finds the carousel's pager and indicator by id on first access, casting them to their expected
 * types, so the layout must already be inflated.
 */
package com.brimeria.zap.views.imagegallery.carousel

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brimeria.zap.views.R
import me.relex.circleindicator.CircleIndicator3

class ResourceProvider(private val view: View) {
    val carouselIndicator: CircleIndicator3 by lazy { view.findViewById<View>(R.id.carousel_indicator) as CircleIndicator3 }
    val carouselPager: ViewPager2 by lazy { view.findViewById<View>(R.id.carousel_pager) as ViewPager2 }
}
