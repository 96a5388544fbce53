/*
 * Exposes saved search locations from a LastLocationDataSource, passing reads, saves and clears
 * straight through. On top of the raw list it derives three views: map points as an Observable, a
 * suggestion list that drops entries flagged isMapLocation, and Address objects built from those
 * suggestions with null text fields turned into empty strings.
 */
package com.project.vivareal.database

import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.project.vivareal.core.data.LastLocationRepository
import com.project.vivareal.database.dataSource.LastLocationDataSource
import com.project.vivareal.pojos.SearchLocation

import io.reactivex.Observable

class LastLocationRepositoryImpl(private val lastLocationDataSource: LastLocationDataSource) : LastLocationRepository {

        override fun allSavedLocations(): Observable<List<Point>> {
            // Reads the list synchronously on subscription and emits one List<Point> of
            // latitude/longitude pairs, while a failure in the data source is passed to onError.
            return Observable.create { emitter ->
                try {
                    emitter.onNext(listAll().map { Point(it.latitude, it.longitude) })
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                emitter.onComplete()
            }
        }

        override fun clear() {
            lastLocationDataSource.clear()
        }

        override fun listAll(): List<SearchLocation> {
            return lastLocationDataSource.get()
        }

        override fun listAllSuggestions(): List<SearchLocation> {
            // Keeps only the entries whose isMapLocation is false.
            return lastLocationDataSource.get().filter { !it.isMapLocation }
        }

        override fun saveAll(searchLocations: List<SearchLocation>) {
            lastLocationDataSource.saveAll(searchLocations)
        }

        override fun suggestionsToAddress(): List<Address> {
            return listAllSuggestions().map {
                // Fields with no source value, such as complement, zipCode and zone, are always
                // empty, and number is always null.
                Address(
                        city = it.city ?: "",
                        complement = "",
                        country = it.country ?: "",
                        locationId = it.locationId ?: "",
                        name = it.name ?: "",
                        neighborhood = it.neighborhood ?: "",
                        point = Point(it.latitude, it.longitude, ""),
                        state = it.state ?: "",
                        stateAcronym = it.stateAbbreviation ?: "",
                        street = it.street ?: "",
                        zipCode = "",
                        zone = "",
                        number = null
                )
            }
        }

    }
