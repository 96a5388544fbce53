/*
 * Base class for providers that are used only for their attach hook. Every data operation does
 * nothing and returns null or zero. attachInfo checks the manifest authority before passing
 * control to the framework.
 */
package com.jalderex.scheduler.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri

abstract class BaseContentProvider(private val authority: String) : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        if (info == null) {
            // A null ProviderInfo fails at once, and the message names the expected authority.
            throw NullPointerException("$authority: ProviderInfo cannot be null.")
        }
        // The manifest authority must be the package name followed by this provider's authority
        if (context != null) {
            // For package "com.example.app" and authority "sched", the manifest must declare
            // "com.example.app.sched", or check throws IllegalStateException. When the context is
            // null the check is skipped.
            check("${context.packageName}.$authority" == info.authority) { "Incorrect provider authority in manifest." }
        }
        super.attachInfo(context, info)
    }
}
