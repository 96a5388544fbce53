/*
 * Fetches similar-listing recommendations for a property and reports the outcome through the
 * default EventBus rather than a return value. The public entry asks for a progress dialog, which
 * appears only when the context is an Activity. loadSimilars then builds the request options from
 * the anonymous ID and the saved location history, runs the recommendation call on the io
 * scheduler and handles the result on the main thread. On success, every recommender's listings
 * are flattened into Property objects inside a SimilarListingsLoadedEvent. On any error, the
 * exception is recorded and a SimilarListingsLoadFailedEvent is posted. Both paths share the
 * dialog and dismiss it only while the Activity is not finishing.
 */
package com.project.vivareal.core.tasks

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.project.vivareal.core.R
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.events.SimilarListingsLoadFailedEvent
import com.project.vivareal.core.common.events.SimilarListingsLoadedEvent
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property
import de.greenrobot.event.EventBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent.inject

class SimilarListTask(private val context: Context?) {

    /**
     * Set only when a dialog was shown; both result paths read it to dismiss it.
     */
    private var progress: ProgressDialog? = null
    private val getSimilarityInteractor: GetSimilarityRecommendationsInteractor by inject(GetSimilarityRecommendationsInteractor::class.java)
    private val locationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor by inject(GetLocationSuggestionSavedHistoryInteractor::class.java)
    private val userController: UserController by inject(UserController::class.java)
    /**
     * Holds the subscription made in loadSimilars.
     */
    private val disposable = CompositeDisposable()
    private val errorHandler: ErrorHandler by inject(ErrorHandler::class.java)

    fun requestSimilarListingOfProperty(property: Property, source: String) {
        requestSimilarListingOfProperty(property, true, source)
    }

    private fun requestSimilarListingOfProperty(property: Property, showDialog: Boolean, source: String) {
        if (showDialog && context is Activity) {
            progress = ProgressDialog.show(
                context,
                "",
                context.getString(R.string.label_sending)
            )
        }
        loadSimilars(property, source)
    }

    private fun loadSimilars(property: Property, source: String) {

        // Entries whose address has no point are dropped, so the location used below is the first
        // saved entry that has one.
        val points = locationSuggestionSavedHistoryInteractor.execute()
            .mapNotNull { it.address.point }

        // Built as a function of the anonymous ID because that ID is only available as an item of
        // the userController observable.
        val optionsFor: (String) -> RecommendationOptions = { anonymousID ->
            val builder = RecommendationOptions.Builder()
                .withListing(property.propertyId)
                .withSlots(SIMILAR_PROPERTIES_SLOTS)
                .withIdentifier(anonymousID)

            if (!points.isNullOrEmpty()) {
                builder.withLocation(points.first())
            }

            builder.withSource(source)
            builder.build()
        }

        // Single.fromObservable errors if the ID observable completes empty or emits more than one
        // item, and that error takes the doOnError path. Because doOnError comes after observeOn,
        // the dismissal and the failure event run on the main thread.
        val single = Single.fromObservable(userController.anonymousId.map(optionsFor))
            .flatMap { getSimilarityInteractor.executeLegacy(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                errorHandler.recordException(it)
                if (context is Activity && !context.isFinishing) {
                    progress?.dismiss()
                }
                EventBus.getDefault().post(SimilarListingsLoadFailedEvent())
            }

        disposable.add(
            single.subscribe({ recommenders ->
                if (progress != null) {
                    val isActivity =
                        context is Activity && !context.isFinishing

                    if (isActivity) {
                        progress!!.dismiss()
                    }
                }
                val propertiesFromSuggestion: MutableList<Listing> = mutableListOf()
                // For example, two recommenders with 3 and 4 listings give 7 listings, kept in
                // recommender order.
                for (recommendations in recommenders) {
                    propertiesFromSuggestion.addAll(recommendations.properties)
                }

                val mapped = propertiesFromSuggestion.map { ListingPropertyMapper.mapListing(it) }

                val event = SimilarListingsLoadedEvent(property, mapped)
                event.recommenders = recommenders
                EventBus.getDefault().post(event)
            }, {
                // already handled in doOnError
            })
        )
    }

    companion object {
        @JvmField
        var SIMILAR_SOURCE_PUSH = "PUSH"
        const val SIMILAR_SOURCE_PDP = "DETAIL"
        @JvmField
        var SIMILAR_SOURCE_POST_LEAD = "POST_LEAD"
        /**
         * Passed to withSlots as the number of recommendation slots requested for each call.
         */
        var SIMILAR_PROPERTIES_SLOTS = 15
    }
}
