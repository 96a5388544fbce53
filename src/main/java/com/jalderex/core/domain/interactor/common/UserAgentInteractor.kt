package com.jalderex.core.domain.interactor.common

import android.content.Context
import android.os.Build

/**
 * User-Agent sent to the backends: the app's package and version, then the Android release and
 * device model, e.g. "com.example/1.2.3 (Android 14; Pixel 8)".
 */
class UserAgentInteractor(private val context: Context) {

    fun execute(): String {
        // A failure reading package info, or a null versionName, yields "0" rather than failing.
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "0"
        return "${context.packageName}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
