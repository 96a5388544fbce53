/*
 * Entry point for in-app updates, built around one shared instance. Builder creates the instance
 * and stores the data source, and from then attaches the version manager, whose repository wraps
 * that data source. setListener registers this object for install state callbacks, and register
 * starts the check once. onStateUpdate turns install statuses into listener calls and clears
 * updateInProgress, so register and resume can run again. unregister disposes pending work and
 * detaches the callbacks.
 */
package com.jalderex.system.forceupdate

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import com.jalderex.system.forceupdate.data.repositories.impl.VersionRepositoryImpl
import com.jalderex.system.forceupdate.exceptions.SigmaInitializationError

/**
 * Drives in-app updates; an update is made immediate when the installed version code
 * is at or below the limit version code provided by the data source.
 */
class Sigma : InstallStateUpdatedListener {
    interface Listener {

        fun onUpdateDialogDisplayed()

        fun onUserAcceptUpdate()

        fun onUserDeclinedUpdate()

        fun onUpdateDownloadFinished()
    }

    /**
     * Set by register and cleared by most final install states or by unregister. While it is true,
     * register and resume do nothing.
     */
    private var updateInProgress = false
    /**
     * Never changed here, so the download-finished callback is always allowed.
     */
    private var showDownloadFinished = true

    private var listener: Listener? = null
    private var dataSource: VersionDataSource? = null

    private var versionManager: AppVersionManager? = null

    companion object {
        private var instance: Sigma? = null
        fun getInstance(): Sigma {
            return instance!!
        }

        /**
         * Needs the data source from Builder first; without it the !! on dataSource throws. The
         * version manager is built only once, but its update manager is replaced on every call.
         */
        fun from(appUpdateManager: AppUpdateManager): Sigma {
            if (instance == null) instance = Sigma()
            if (instance?.versionManager == null)
                instance?.versionManager = AppVersionManager.init(
                    appUpdateManager,
                    VersionRepositoryImpl(instance?.dataSource!!)
                )
            instance?.versionManager?.appUpdateManager = appUpdateManager
            return instance!!
        }
    }

    fun resume(context: AppCompatActivity) {
        if (!updateInProgress) {
            instance?.versionManager?.checkForUpdate(context)
        }
    }

    /**
     * Disposes pending work and unregisters the install state listener.
     */
    fun unregister() {
        updateInProgress = false
        versionManager?.dispose()

        // An IllegalArgumentException from unregistering is swallowed, so unregister still
        // completes.
        try {
            versionManager?.appUpdateManager?.unregisterListener(this)
        } catch (e: IllegalArgumentException) {
            // ignored
        }
    }

    class Builder {
        init {
            // Each new Builder discards any earlier instance, together with its version manager
            // and listener.
            instance = Sigma()
        }

        fun setDataSource(provider: VersionDataSource): Builder {
            instance?.dataSource = provider
            return this
        }

        /**
         * Building without a data source throws SigmaInitializationError.
         */
        fun build(): Sigma = instance?.dataSource?.let {
            return instance!!
        } ?: throw SigmaInitializationError()
    }

    override fun onStateUpdate(state: InstallState) {
        val status = state.installStatus()
        when (status) {
            InstallStatus.DOWNLOADING -> {
                listener?.onUserAcceptUpdate()
            }
            InstallStatus.INSTALLED, InstallStatus.FAILED -> {
                updateInProgress = false
            }
            InstallStatus.CANCELED -> {
                updateInProgress = false
                listener?.onUserDeclinedUpdate()
            }
            InstallStatus.REQUIRES_UI_INTENT, InstallStatus.DOWNLOADED -> {
                updateInProgress = false
            }
            else -> {
                // ignore
            }
        }

        // DOWNLOADED has just cleared updateInProgress, so this fires on every DOWNLOADED status
        // while showDownloadFinished is true.
        if ((status == InstallStatus.DOWNLOADED) &&
            !updateInProgress &&
            showDownloadFinished
        ) listener?.onUpdateDownloadFinished()
    }

    fun setListener(sigmaListener: Listener) {
        // Unregistering before registering again keeps only one registration of this object when
        // the listener is replaced.
        if (instance?.listener != null) {
            instance?.versionManager?.appUpdateManager?.unregisterListener(this)
        }

        instance?.listener = sigmaListener
        instance?.versionManager?.appUpdateManager?.registerListener(this)
    }

    /**
     * Only the first call reaches the version manager until the flag is cleared. It passes the
     * current listener, so a listener set later is not seen by that update check.
     */
    fun register(activity: AppCompatActivity, versionCode: Long) {
        if (!updateInProgress) {
            updateInProgress = true
            versionManager?.start(activity, versionCode, listener)
        }
    }
}
