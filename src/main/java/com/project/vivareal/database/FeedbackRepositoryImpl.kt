/*
 * Adds nothing to FeedbackRepository; every member comes from the interface.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.FeedbackRepository

class FeedbackRepositoryImpl : FeedbackRepository
