package com.project.vivareal.core.common

import com.project.vivareal.pojos.SearchLocation

/**
 * What a list of locations reports: a location picked, or a location to delete.
 */
interface SearchListener {
    /**
     * Fun interfaces, so Kotlin callers can pass a lambda for either.
     */
    fun interface ClickListener {
        fun onClick(location: SearchLocation)
    }

    fun interface DeleteListener {
        fun onDelete(location: SearchLocation)
    }
}
