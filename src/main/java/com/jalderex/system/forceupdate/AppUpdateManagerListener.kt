/*
 * Reacts to the update info fetched by the Play update manager and hands the work to the shared
 * AppVersionManager.
 */
package com.jalderex.system.forceupdate

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener

internal class AppUpdateManagerListener(
    private val context: AppCompatActivity,
    private val listener: Sigma.Listener?
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        when (appUpdateInfo.updateAvailability()) {
            // Notifies the listener first, then lets the version limit choose between an immediate
            // and a flexible flow.
            UpdateAvailability.UPDATE_AVAILABLE -> {
                listener?.onUpdateDialogDisplayed()
                AppVersionManager.getInstance().checkVersionLimit(context, appUpdateInfo)
            }
            // An immediate update that is already running is resumed directly, without checking
            // the limit. Other availability values do nothing.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                AppVersionManager.getInstance().startImmediateUpdate(context, appUpdateInfo)
            }
        }
    }
}
