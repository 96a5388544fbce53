package com.project.vivareal.core.ui.fragments

import com.project.vivareal.pojos.Property

/**
 * A home tab that shows search results (the list or the map).
 */
abstract class BaseMainFragment : BaseFragment() {

    /** The listings the tab shows. */
    abstract val propertiesList: ArrayList<Property?>

    /** Searches again with the current filter. */
    abstract fun newSearch()

    /** Whether the tab handled the back button. */
    abstract fun onBackPressed(): Boolean
}
