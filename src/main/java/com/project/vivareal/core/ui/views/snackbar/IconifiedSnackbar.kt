/*
 * Builds and shows a custom bottom bar whose content is an inflated icon-and-message layout.
 * show() asks make() for a bar attached to the nearest suitable ancestor of the given view, then
 * restyles its background and padding before displaying it.
 */
package com.project.vivareal.core.ui.views.snackbar

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.project.vivareal.core.R

class IconifiedSnackbar(parent: ViewGroup, content: IconifiedSnackbarView) : BaseTransientBottomBar<IconifiedSnackbar>(parent, content, content) {

    companion object {
        private fun make(view: View?, msg: String, drawable: Drawable?): IconifiedSnackbar {
            // Throws when view is null or when no CoordinatorLayout or FrameLayout ancestor is
            // found, so show() fails the same way.
            val parent = view?.findSuitableParent() ?: throw IllegalArgumentException()
            val customView = LayoutInflater.from(view.context).inflate(R.layout.layout_snackbar, parent, false) as IconifiedSnackbarView
            customView.findViewById<TextView>(R.id.snack_message)?.text = msg
            customView.findViewById<ImageView>(R.id.snack_icon)?.setImageDrawable(drawable)
            return IconifiedSnackbar(parent, customView)
        }

        fun show(view: View?, msg: String, drawable: Drawable?) {
            val snack = make(view, msg, drawable)
            view?.context?.let {
                // A transparent background leaves only the inflated layout visible.
                snack.view.setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent))
                snack.view.setPadding(0, 0, 0, 120)
            }

            snack.show()
        }
    }
}
