package com.project.vivareal.core.ui.viewModels

/**
 * The lead action of the listing page that asked for the user's privacy consent; the page's host
 * names them.
 */
enum class OriginLeadActionType
