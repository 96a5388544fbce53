package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.pojos.Property
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent.inject

/**
 * The "save" action of a listing's push: favourites the listing in the "Property" extra, as the
 * result list does, and closes the push's notification.
 */
class FavoritePropertyReceiver : BroadcastReceiver() {

    private val favoriteInteractor: FavoriteInteractor by inject(FavoriteInteractor::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        val property = intent.getParcelableExtra<Property>("Property") ?: return
        // goAsync keeps the receiver alive after onReceive returns while the request runs on the
        // io scheduler. doFinally releases it on success and on error.
        val result = goAsync()
        // The notification closes only when favouriting succeeds; on error it stays and the
        // exception is recorded.
        favoriteInteractor.legacyExecute(property.propertyId!!)
            .subscribeOn(Schedulers.io())
            .doFinally { result.finish() }
            .subscribe({ NotificationManagerCompat.from(context).cancel(1) }, ErrorHandler::recordException)
    }
}
