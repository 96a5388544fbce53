package com.project.vivareal.manager

/**
 * Declares no members, as LeadFeedbackManager declares none.
 */
class LeadFeedbackManagerImpl : LeadFeedbackManager
