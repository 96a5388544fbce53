/*
 * Resolves the colors and drawables that property cards use from the given context. Each public
 * getter maps to one fixed resource and goes through one of two private helpers that call
 * ContextCompat. Colors come back as resolved color ints, not resource ids. Drawables are nullable
 * because ContextCompat.getDrawable may return null.
 */
package com.project.vivareal.core.ui.provider

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.project.vivareal.core.R

class PropertyCardResourceProviderImpl constructor(private val context: Context) :
    PropertyCardResourceProvider {

    /**
     * Returns the resolved color value for the resource id, not the id itself.
     */
    private fun getColor(resourceId: Int): Int {
        return ContextCompat.getColor(context, resourceId)
    }

    /**
     * A new lookup runs on every call, so callers get no cached instance from this class.
     */
    private fun getDrawable(resourceId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resourceId)
    }

    override fun getBlackColor(): Int {
        return getColor(R.color.black)
    }

    override fun getDiamondTierDrawable(): Drawable? {
        return getDrawable(R.drawable.ic_diamond_stripe)
    }

    override fun getMaterialSecondaryColor(): Int {
        return getColor(R.color.material_secondary)
    }

    override fun getMaterialSecondaryVariantColor(): Int {
        return getColor(R.color.material_secondary_variant)
    }

    override fun getPlatinumTierColor(): Int {
        return getColor(R.color.material_platinum_tier)
    }

    override fun getPlatinumTierDrawable(): Drawable? {
        return getDrawable(R.drawable.ic_platinum_stripe)
    }

    override fun getTransparentColor(): Int {
        return getColor(R.color.transparent)
    }

    override fun getTransparentDrawable(): Drawable? {
        return getDrawable(R.drawable.round_shape_transparent)
    }

    override fun getWhiteColor(): Int {
        return getColor(R.color.white)
    }
}
