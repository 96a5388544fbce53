package com.project.vivareal.util.deeplinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.project.vivareal.core.common.Navigation

/**
 * Opens what a push names. Its data (the message's keys, or the query parameters of its link:
 * destination, id, ...) become the extras of the home screen, which acts on "destination"; a
 * listing id adds the listing's own screen above it, by the deep links of Navigation: the
 * similar-listings game for destination "similarListings", else the listing page.
 */
class Router(private val context: Context) {

    /**
     * Starts the push's screens from outside an activity (a receiver), in a new task.
     */
    fun route(data: Map<String, String>) {
        // The last intent ends on top, so back from the listing screen returns to the home screen.
        context.startActivities(buildIntents(data, true).toTypedArray())
    }

    /**
     * The home screen's intent, then the intent of the listing screen the push names, if any.
     */
    fun buildIntents(data: Map<String, String>?, newTask: Boolean): List<Intent> {
        val extras = Bundle()
        // With null data the home screen gets no extras and is the only screen started.
        data?.forEach { (key, value) -> extras.putString(key, value) }
        val home = Intent().setClassName(context, HOME_ACTIVITY).putExtras(extras)
        // Needed to start an activity from a context that is not an activity.
        if (newTask) home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val listingId = data?.get("id")
        // A missing or empty id opens only the home screen.
        if (listingId.isNullOrEmpty()) return listOf(home)

        // home's putExtras copied the bundle before this, so only the listing screen carries
        // PropertyId.
        extras.putString(EXTRA_PROPERTY_ID, listingId)
        val screen = if (data["destination"] == SIMILAR_LISTINGS) {
            Navigation.navSimilarGame(extras).apply {
                // The game takes a push's recommendations when it has the link it came from.
                val link = this.data!!.buildUpon()
                // Every key of the push, not only destination and id, goes onto the game's link.
                data.forEach { (key, value) -> link.appendQueryParameter(key, value) }
                putExtra(EXTRA_DEEP_URL, link.build().toString())
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(LISTING_PAGE)).putExtras(extras)
        }
        return listOf(home, screen)
    }

    companion object {
        const val HOME_ACTIVITY = "com.project.vivareal.activity.MainActivity"
        const val LISTING_PAGE = "vivareal://vivareal.com.br/imovel/"
        const val EXTRA_PROPERTY_ID = "PropertyId"
        const val EXTRA_DEEP_URL = "extra_deep_url"
        private const val SIMILAR_LISTINGS = "similarListings"
    }
}
