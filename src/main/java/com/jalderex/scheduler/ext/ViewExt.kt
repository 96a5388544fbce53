package com.jalderex.scheduler.ext

import android.view.View

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Hidden always means GONE, so the view frees its layout space; INVISIBLE reads as not
        // visible.
        visibility = if (value) View.VISIBLE else View.GONE
    }
