package com.project.vivareal.manager

/**
 * Asks for feedback on leads the user sent.
 */
interface LeadFeedbackManager
