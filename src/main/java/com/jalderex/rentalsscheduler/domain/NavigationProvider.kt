/*
 * Abstracts three navigation actions, login, terms and policy, each needing only an Android
 * Context.
 */
package com.jalderex.rentalsscheduler.domain

import android.content.Context

public interface NavigationProvider {
    public fun requestUserLogin(context: Context)

    public fun openTerms(context: Context)

    public fun openPolicy(context: Context)
}
