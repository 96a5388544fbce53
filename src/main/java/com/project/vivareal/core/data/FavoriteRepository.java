package com.project.vivareal.core.data;

import com.project.vivareal.pojos.Favorite;
import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * The user's saved listings as last loaded from the backend.
 */
public interface FavoriteRepository {
    /**
     * Takes the whole list from the latest backend load; findFavoriteByProperty matches against it
     * by listing id.
     */
    void set(List<Favorite> favorites);

    List<Favorite> getFavorites();

    /**
     * The favorite of the listing with the same id, or null.
     */
    Favorite findFavoriteByProperty(Property property);
}
