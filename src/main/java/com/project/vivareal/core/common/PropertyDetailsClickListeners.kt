package com.project.vivareal.core.common

/**
 * What the listing page's host does for the page's buttons.
 */
interface PropertyDetailsClickListeners {
    /**
     * Each method stands for one button; the host decides what it does.
     */
    fun onActionCallButtonClicked()

    fun onReportButtonClicked()

    fun onDetailsDescriptionClicked()

    fun onGalleryLeadButtonClicked(coordinates: IntArray)
}
