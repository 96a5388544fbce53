/*
 * set stores a copy in a volatile field, so readers on other threads see the latest whole list,
 * which getFavorites returns as stored.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.FavoriteRepository
import com.project.vivareal.pojos.Favorite
import com.project.vivareal.pojos.Property

/**
 * In memory: LoadSavedPropertiesJob fills it again from the backend.
 */
class FavoriteRepositoryImpl : FavoriteRepository {
    @Volatile
    private var favorites: List<Favorite> = emptyList()

    override fun set(favorites: List<Favorite>) {
        this.favorites = favorites.toList()
    }

    override fun getFavorites(): List<Favorite> = favorites

    /**
     * Favorites whose listing or id is null never match, and a property without an id finds none.
     */
    override fun findFavoriteByProperty(property: Property): Favorite? =
        favorites.firstOrNull { it.listing?.propertyId != null && it.listing.propertyId == property.propertyId }
}
