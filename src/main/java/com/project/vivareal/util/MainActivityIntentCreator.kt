package com.project.vivareal.util

import android.content.Context
import android.content.Intent

/**
 * The intent that opens the home screen (activity.MainActivity), named by its class name until
 * MainActivity is in the build.
 */
object MainActivityIntentCreator {
    @JvmStatic
    fun create(context: Context): Intent = Intent().setClassName(context, "com.project.vivareal.activity.MainActivity")
}
