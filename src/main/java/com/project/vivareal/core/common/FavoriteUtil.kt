package com.project.vivareal.core.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.core.ext.analytics.sendFavoriteClickedEvent
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.pojos.Property
import de.greenrobot.event.EventBus
import org.koin.core.context.GlobalContext

/**
 * The favorite button of the listing strips and the promotion list.
 */
object FavoriteUtil {

    /**
     * Saves the listing among the user's favorites, or removes it when it is saved already; the
     * button (a Checkable) shows the outcome and the other screens hear of it on EventBus. A
     * logged-out user is sent to log in (LOGIN, as the result list does), for a result when an
     * Activity hosts the button.
     */
    @JvmStatic
    fun saveFavorite(property: Property, context: Context, view: View, screen: String) {
        val koin = GlobalContext.get()
        val id = property.propertyId
        // With no access token or no listing id nothing is sent. The button is reset to
        // property.isSaved, so it shows no change that did not happen.
        if (koin.get<SystemPreferences>().loadToken()?.accessToken.isNullOrEmpty() || id == null) {
            (view as? Checkable)?.isChecked = property.isSaved
            val login = Intent("com.project.vivareal.LOGIN").putExtra("extra_property", property)
            // the host's 5101 result saves the listing once logged in, as the result list's heart
            (context as? Activity)?.startActivityForResult(login, 5101)
                ?: context.startActivity(login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // The new state is the opposite of the stored one. property.isSaved changes only once the
        // request succeeds.
        val save = !property.isSaved
        // The empty maps make both branches the same Unit type, so one subscriber serves saving
        // and removing.
        val request = if (save) koin.get<FavoriteInteractor>().legacyExecute(id).map { }
        else koin.get<DeleteFavoriteInteractor>().legacyExecute(id).map { }
        request.mainThreadSafe().subscribe({
            property.isSaved = save
            (view as? Checkable)?.isChecked = save
            EventBus.getDefault().post(if (save) PropertySavedEvent(property) else PropertyRemovedEvent(property))
            koin.get<Analytics>().sendFavoriteClickedEvent(save, id, property.metadata?.businessType.orEmpty(), screen)
        }, ErrorHandler::recordException)
    }

    /**
     * The host's result of the log-in a guest's heart asked for (5101): the listing it hands back
     * is saved. False for any other result, which the host handles itself.
     */
    @JvmStatic
    fun saveAfterLogIn(context: Context, requestCode: Int, resultCode: Int, data: Intent?, screen: String): Boolean {
        @Suppress("DEPRECATION") val liked = data?.getParcelableExtra<Property>("extra_property")
        if (requestCode != 5101 || resultCode != Activity.RESULT_OK || liked == null) return false
        // A fresh View is not Checkable, so no button is touched; only the save, its event and its
        // analytics happen.
        saveFavorite(liked, context, View(context), screen)
        return true
    }
}
