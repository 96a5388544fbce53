/*
 * Builds image URLs by filling the {action}, {width} and {height} placeholders of a URL template,
 * always with the fit-in action.
 */
package com.project.vivareal.core.npv

object ImageUrlMapper {
    private const val fitAction = "fit-in"
    private const val defaultWidth = 870
    private const val defaultHeight = 653

    fun buildUrl(url: String, width: Int, height: Int): String {
        // Each replace swaps every occurrence of its placeholder, and a template without a
        // placeholder passes through unchanged.
        return url
            .replace("{action}", fitAction)
            .replace("{width}", width.toString())
            .replace("{height}", height.toString())
    }

    /**
     * Uses the default size, so the URL asks for 870 by 653.
     */
    fun buildDefaultUrl(url: String): String {
        return buildUrl(url, defaultWidth, defaultHeight)
    }

    fun buildThumbnailUrl(url: String): String {
        return buildUrl(url, 200, 200)
    }
}
