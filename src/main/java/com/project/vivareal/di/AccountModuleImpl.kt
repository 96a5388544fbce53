package com.project.vivareal.di

import com.project.vivareal.account.AccountViewModel
import com.project.vivareal.newAccount.NewAccountViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models the account screens inject. Each screen gets its own, so one starts from the
 * Normal state and sees only its own logins (a shared one would hand a screen the Success of an
 * earlier login).
 */
class AccountModuleImpl {
    /**
     * The login view model is also a factory, so each screen gets a fresh one.
     */
    fun getModule(): Module = module {
        factory { provideLoginViewModel() }
        factory { NewAccountViewModel(get(), get()) }
        factory { AccountViewModel(get(), get(), get()) }
    }
}
