/*
 * Adds nothing to MessageBadgeRepository; every member comes from the interface.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.MessageBadgeRepository

class MessageBadgeRepositoryImpl : MessageBadgeRepository
