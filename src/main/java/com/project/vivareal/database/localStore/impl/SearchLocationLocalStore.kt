/*
 * Persists the list of search locations with Paper under one fixed key, supplying the get, write
 * and clear hooks that LocalStore.read builds on.
 */
package com.project.vivareal.database.localStore.impl

import com.project.vivareal.database.localStore.LocalStore
import com.project.vivareal.pojos.SearchLocation

import io.paperdb.Paper

import java.util.ArrayList

class SearchLocationLocalStore : LocalStore<List<SearchLocation>>() {

    override fun get(): List<SearchLocation>? {
        // If nothing is stored under the key, Paper returns the default, a new empty ArrayList.
        return Paper.book().read(SEARCH_LOCATION_KEY, ArrayList<SearchLocation>())
    }

    override fun write(data: List<SearchLocation>?) {
        // A null list is ignored, so whatever list is already stored stays in place.
        data?.let {
            Paper.book().write(SEARCH_LOCATION_KEY, data)
        }
    }

    override fun clearCache() {
        Paper.book().delete(SEARCH_LOCATION_KEY)
    }

    companion object {
        val SEARCH_LOCATION_KEY = "last_locations"
    }
}
