package com.project.vivareal.core.ui

/**
 * The coroutine contexts the app's loaders and view models run on: the data library's provider.
 */
typealias CoroutineContextProvider = com.jalderex.core.AlfredContextProvider
