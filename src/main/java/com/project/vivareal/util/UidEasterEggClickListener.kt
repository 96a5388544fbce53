package com.project.vivareal.util

import android.view.View
import android.widget.Toast

/**
 * The account tab's version line: after seven taps it shows the app's user id and the CUID.
 */
class UidEasterEggClickListener(
    private val appUserId: String?,
    private val cuid: String?
) : View.OnClickListener {

    private var taps = 0

    override fun onClick(view: View) {
        // Shows on every seventh tap (7, 14, 21, ...); the count is never reset.
        if (++taps % TAPS == 0) {
            // A null id prints as "null".
            Toast.makeText(view.context, "$appUserId\n$cuid", Toast.LENGTH_LONG).show()
        }
    }

    private companion object {
        const val TAPS = 7
    }
}
