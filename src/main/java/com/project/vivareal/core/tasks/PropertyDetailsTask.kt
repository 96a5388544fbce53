/*
 * Loads one property's full details from the network on an AsyncTask, then enriches them with
 * locally stored saved and contacted state. Callers use execute(property, listener), which stores
 * the seed property and listener before starting the task. doInBackground replaces the property
 * with the server copy. onPostExecute, on the main thread, merges the repository data and reports
 * either success or the RetrofitError to the listener. destroy cancels the task; per AsyncTask
 * rules, a cancelled task does not reach onPostExecute.
 */
package com.project.vivareal.core.tasks

import android.os.AsyncTask
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.data.ContactedRepository
import com.project.vivareal.core.data.FavoriteRepository
import com.project.vivareal.core.net.services.PropertyService
import com.project.vivareal.pojos.Property
import org.koin.core.qualifier.StringQualifier
import org.koin.java.KoinJavaComponent.inject
import retrofit.RestAdapter
import retrofit.RetrofitError

class PropertyDetailsTask : AsyncTask<Void?, Void?, Exception?>() {
    /**
     * Holds the seed property first and the fetched one later. It must be set through
     * execute(property, listener) before the task runs, or the lateinit access throws.
     */
    private lateinit var mProperty: Property
    private var mDetailsListener: LoadPropertyDetailsListener? = null

    /**
     * Resolved lazily from Koin on first use, using the named adapter qualifier.
     */
    private val glueApiRestAdapter: RestAdapter by inject(
        RestAdapter::class.java,
        StringQualifier("GLUE_API_REST_ADAPTER")
    )
    private val favoriteRepositoryLazy: FavoriteRepository by inject(
        FavoriteRepository::class.java
    )
    private val contactedRepositoryLazy: ContactedRepository by inject(
        ContactedRepository::class.java
    )
    private val errorHandler: ErrorHandler by inject(
        ErrorHandler::class.java
    )

    /**
     * Only RetrofitError is caught and returned. Any other exception thrown by the service call
     * escapes the background thread. If the task is already cancelled, no request is made and null
     * is returned.
     */
    override fun doInBackground(vararg params: Void?): Exception? {
        try {
            if (!isCancelled) {
                val service =
                    glueApiRestAdapter.create(PropertyService::class.java)
                mProperty = service.getProperty(mProperty.propertyId)
            }
            return null
        } catch (e: RetrofitError) {
            errorHandler.log("E/" + TAG + ": " + e.message)
            return e
        }
    }

    override fun onPostExecute(result: Exception?) {
        super.onPostExecute(result)
        if (result == null) {
            // Both lookups run on the main thread and use the fetched property. Contacted and
            // saved fields are copied only when a local record exists.
            val favorite = favoriteRepositoryLazy.findFavoriteByProperty(mProperty)
            val property = contactedRepositoryLazy.findContactedByProperty(mProperty)
            if (property != null) {
                mProperty.contactDate = property.getContactDate()
                mProperty.isContacted = property.isContacted
            }
            if (favorite != null) {
                mProperty.isSaved = favorite.getListing().isSaved
                mProperty.savedDate = favorite.getListing().savedDate
            }
            // The listener is non-null here because execute(property, listener) sets it before
            // starting.
            mDetailsListener!!.onDetailsLoad(
                mProperty
            )
        } else {
            mDetailsListener!!.onError(
                result as RetrofitError
            )
        }
    }

    fun destroy() {
        cancel(true)
    }

    /**
     * The fields are assigned before execute() so the background work sees them. An AsyncTask
     * instance can run once, so a second call throws.
     */
    fun execute(property: Property, listener: LoadPropertyDetailsListener) {
        mDetailsListener = listener
        mProperty = property
        execute()
    }

    interface LoadPropertyDetailsListener {
        fun onDetailsLoad(property: Property)

        fun onError(retrofitError: RetrofitError)
    }

    companion object {
        private val TAG: String? = PropertyDetailsTask::class.java.simpleName
    }
}
