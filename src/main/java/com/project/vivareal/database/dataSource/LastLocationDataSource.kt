/*
 * Contract for reading, saving and clearing the list of last search locations.
 */
package com.project.vivareal.database.dataSource

import com.project.vivareal.pojos.SearchLocation

interface LastLocationDataSource {

    fun get(): List<SearchLocation>

    fun saveAll(searchLocations: List<SearchLocation>)

    fun clear()
}
