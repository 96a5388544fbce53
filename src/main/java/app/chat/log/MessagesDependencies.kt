package app.chat.log

/**
 * What the chat view models are built with.
 */
interface MessagesDependencies
