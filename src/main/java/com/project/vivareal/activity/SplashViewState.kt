package com.project.vivareal.activity

/**
 * The splash's state: StateNormal while the start-up chain runs, StateProceed once it has ended
 * (whether each step worked or not).
 */
sealed class SplashViewState {

    object StateNormal : SplashViewState()

    /**
     * The only state the activity acts on: it opens home and finishes.
     */
    object StateProceed : SplashViewState()

}
