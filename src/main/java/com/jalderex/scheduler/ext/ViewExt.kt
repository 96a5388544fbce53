/*
 * Boolean view visibility; false sets GONE, and INVISIBLE reads as not visible.
 */
package com.jalderex.scheduler.ext

import android.view.View

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}
