/*
 * Serves as the content view of IconifiedSnackbar. On construction it inflates its own layout into
 * itself and turns off clipping to padding.
 */
package com.project.vivareal.core.ui.views.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.ContentViewCallback
import com.project.vivareal.core.R

class IconifiedSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_snackbar, this, true)

        clipToPadding = false
    }

    /**
     * Both animation callbacks do nothing, so the content adds no motion of its own.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
