package com.jalderex.core.data.datasource.local

import android.content.Context
import android.content.SharedPreferences

/**
 * Local storage shared by the app: its preferences and context.
 */
class CommonLocalRepository(
    val sharedPreferences: SharedPreferences,
    val context: Context,
)
