package com.jalderex.core.domain.entity.savedsearches.exception

/**
 * The user already has a saved search for these filters (HTTP 409).
 */
class SavedSearchAlreadyExistsException(message: String) : Throwable(message)
