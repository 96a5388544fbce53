package com.project.vivareal.account

sealed class AccountScreenState {

    object Idle: AccountScreenState()

    /**
     * isLoading is true while logout runs and false once it completes.
     */
    class Progress(val isLoading: Boolean): AccountScreenState()

    object LogOut: AccountScreenState()

    object LogOutError: AccountScreenState()

}
