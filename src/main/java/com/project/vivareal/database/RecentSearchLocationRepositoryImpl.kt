/*
 * Adds nothing to RecentSearchLocationRepository; every member comes from the interface.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.RecentSearchLocationRepository

class RecentSearchLocationRepositoryImpl : RecentSearchLocationRepository
