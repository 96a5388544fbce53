/*
 * Process-wide holder that starts Play in-app update flows. init must run first to set the update
 * manager and the version repository. start then stores the installed version code and requests
 * update info, and the listener calls back into checkVersionLimit or startImmediateUpdate.
 * Repository subscriptions pile up in disposables until dispose clears them.
 */
package com.jalderex.system.forceupdate

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.jalderex.system.forceupdate.data.repositories.VersionRepository
import io.reactivex.disposables.CompositeDisposable

internal open class AppVersionManager {
    /**
     * -1 means no version code was given, and start then skips the update query.
     */
    var versionCode: Long = -1
    var updateListener: AppUpdateManagerListener? = null
    lateinit var appUpdateManager: AppUpdateManager
    private lateinit var versionRepository: VersionRepository

    private val disposables = CompositeDisposable()
    fun dispose() {
        disposables.clear()
    }

    fun checkForUpdate(context: AppCompatActivity) {
        // Starts an immediate flow from whatever info arrives, without checking availability.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo -> startImmediateUpdate(context, appUpdateInfo) }
    }

    fun startImmediateUpdate(context: AppCompatActivity, appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.IMMEDIATE,
            context,
            APP_UPDATE_REQUEST_CODE
        )
    }

    fun checkVersionLimit(context: AppCompatActivity, appUpdateInfo: AppUpdateInfo) {
        val allowImmediateUpdates = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        // Each call adds a subscription, and these are released only by dispose.
        disposables.add(versionRepository.getLimitVersionCode()
            .subscribe { limitVersionCode ->
                val shouldBeAnImmediateUpdate = versionCode <= limitVersionCode
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    computeUpdateType(shouldBeAnImmediateUpdate, allowImmediateUpdates),
                    context,
                    APP_UPDATE_REQUEST_CODE
                )
            }
        )
    }

    private fun computeUpdateType(
        shouldBeAnImmediateUpdate: Boolean,
        allowImmediateUpdates: Boolean
    ): Int {
        // Falls back to flexible when either condition is false.
        return if (shouldBeAnImmediateUpdate && allowImmediateUpdates) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
    }

    fun start(
        context: AppCompatActivity,
        versionCode: Long,
        sigmaListener: Sigma.Listener?
    ) {
        this.versionCode = versionCode
        // A new listener is made on each start, so it holds the latest activity and Sigma
        // listener.
        updateListener = AppUpdateManagerListener(context, sigmaListener)

        if (this.versionCode != -1L) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener(updateListener!!)
        }
    }

    companion object {
        private const val APP_UPDATE_REQUEST_CODE = 666

        /**
         * Created eagerly. init fills the lateinit fields of this same object and returns it.
         */
        private var instance = AppVersionManager()
        fun getInstance() = instance

        fun init(
            appUpdateManager: AppUpdateManager,
            versionRepository: VersionRepository
        ): AppVersionManager = instance.also {
            instance.appUpdateManager = appUpdateManager
            instance.versionRepository = versionRepository
        }
    }
}
