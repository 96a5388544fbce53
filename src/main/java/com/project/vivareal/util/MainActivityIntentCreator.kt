package com.project.vivareal.util

import android.content.Context
import android.content.Intent

import com.project.vivareal.activity.MainActivity

/**
 * The intent that opens the home screen (activity.MainActivity).
 */
object MainActivityIntentCreator {
    /**
     * Lets Java call MainActivityIntentCreator.create(context) without INSTANCE.
     */
    @JvmStatic
    fun create(context: Context): Intent = Intent(context, MainActivity::class.java)
}
