package com.project.vivareal.core.common

/**
 * The core screens' view model base: the app's BaseViewModel (a state as LiveData and the
 * subscriptions disposed with the view model).
 */
typealias BaseViewModel<S> = com.project.vivareal.viewmodel.BaseViewModel<S>
