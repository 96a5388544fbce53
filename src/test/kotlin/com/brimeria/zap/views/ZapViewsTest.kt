/*
 * Renders two custom views in a Robolectric ComponentActivity and checks what they show and
 * report. For the Compose banner it checks the texts and the button callback; for the image
 * carousel it checks the page count and the page-change reports.
 */
package com.brimeria.zap.views

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.viewpager2.widget.ViewPager2
import com.brimeria.zap.views.banner.CustomBanner
import com.brimeria.zap.views.banner.CustomBannerConfig
import com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView
import com.brimeria.zap.views.imagegallery.carousel.OnPageChange
import com.brimeria.zap.views.imagegallery.carousel.holders.EndViewHolder
import com.jalderex.rentalsscheduler.click
import com.jalderex.rentalsscheduler.semanticsRoot
import com.jalderex.rentalsscheduler.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZapViewsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test fun bannerShowsItsTextsAndActsOnTheButton() {
        var clicks = 0
        activity.setContent {
            CustomBanner(
                CustomBannerConfig(Modifier, Modifier, Modifier, Modifier, "Financie", "", "Simular", "imagem") { clicks++ },
                imageResId = com.jalderex.R.drawable.ic_map
            )
        }
        // The empty second string adds no text, so only the title and the button label are found.
        assertEquals(listOf("Financie", "Simular"), activity.semanticsRoot().texts())
        // Clicking the node with the text Simular runs the lambda once.
        activity.click("Simular")
        assertEquals(1, clicks)
    }

    @Test fun carouselAddsTheEndPageAndReportsDraggedPages() {
        val carousel = ImageCarouselView(activity)
        // A fixed 400 by 300 size gives the pager room to lay out its pages.
        activity.setContentView(carousel, FrameLayout.LayoutParams(400, 300))
        carousel.setImagesUrl(listOf("", "", ""), false, object : ImageCarouselView.Listener {
            override fun onItemClick(position: Int) = Unit
        })
        val pager = carousel.findViewById<ViewPager2>(R.id.carousel_pager)!!
        carousel.setEndViewConfig(object : EndViewHolder.Config {
            override fun getLayoutResId() = R.layout.view_default_carousel_item
        })
        // Three images plus the end page configured after them.
        assertEquals(4, pager.adapter!!.itemCount)
        carousel.setImages(listOf("", ""), true, object : ImageCarouselView.Listener {
            override fun onItemClick(position: Int) = Unit
        })
        // Passing two images with true leaves the adapter with a single item.
        assertEquals(1, pager.adapter!!.itemCount)

        val pages = mutableListOf<Int>()
        val change = object : OnPageChange() { override fun onPageChanged(page: Int) { pages += page } }
        // Selecting page 1 before any drag reports nothing.
        change.onPageSelected(1)
        change.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING)
        change.onPageSelected(2)
        change.onPageSelected(0)
        // After the drag, the two selections give a single report, with page 3.
        assertEquals(listOf(3), pages)
    }
}
