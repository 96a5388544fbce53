package com.project.vivareal.account

sealed class AccountScreenState {

    object Idle: AccountScreenState()

    /**
     * Shown is true while logout runs and false once it completes.
     */
    class Progress(val shown: Boolean): AccountScreenState()

    object LogOut: AccountScreenState()

    object LogOutError: AccountScreenState()

}
