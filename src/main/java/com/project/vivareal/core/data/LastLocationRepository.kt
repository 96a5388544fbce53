/*
 * A contract only: it declares how search locations are written as one list, read back as a point
 * stream, as plain lists or as addresses, and cleared; implementations choose the storage.
 */
package com.project.vivareal.core.data

import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.project.vivareal.pojos.SearchLocation
import io.reactivex.Observable

/**
 * The last locations the user searched.
 */
interface LastLocationRepository {
    fun allSavedLocations(): Observable<List<Point>>

    fun clear()

    fun listAll(): List<SearchLocation>

    fun listAllSuggestions(): List<SearchLocation>

    fun saveAll(searchLocations: List<SearchLocation>)

    fun suggestionsToAddress(): List<Address>
}
