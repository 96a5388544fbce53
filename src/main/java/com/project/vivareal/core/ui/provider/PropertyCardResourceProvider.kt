/*
 * Colour getters return ints and drawable getters nullable Drawables, so callers must cope with a
 * missing drawable.
 */
package com.project.vivareal.core.ui.provider

import android.graphics.drawable.Drawable

/**
 * The colours and drawables of a listing card's tier.
 */
interface PropertyCardResourceProvider {
    fun getBlackColor(): Int

    fun getWhiteColor(): Int

    fun getTransparentColor(): Int

    fun getMaterialSecondaryColor(): Int

    fun getMaterialSecondaryVariantColor(): Int

    /**
     * Only the platinum tier has its own colour here; the diamond tier has only a drawable.
     */
    fun getPlatinumTierColor(): Int

    fun getDiamondTierDrawable(): Drawable?

    fun getPlatinumTierDrawable(): Drawable?

    fun getTransparentDrawable(): Drawable?
}
