package com.project.vivareal.core.data;

/**
 * Store of the recently searched locations.
 */
public interface RecentSearchLocationRepository {
}
