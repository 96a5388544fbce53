package app.chat.ui

/**
 * What a screen renders.
 */
interface ViewState
