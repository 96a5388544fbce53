package com.project.vivareal.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models the account screens inject. LoginViewModel is one instance, shared by every screen
 * that signs the user in.
 */
class AccountModuleImpl {
    fun getModule(): Module = module {
        single { provideLoginViewModel() }
    }
}
