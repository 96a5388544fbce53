/*
 * Runs the splash start-up work and posts StateProceed once it ends, starting from StateNormal.
 * start first counts the app opening and expires local consent if needed. It then chains a forced
 * filter-rule update, a profile load, a check of the saved lead, a remote-config fetch and two
 * filter migrations, strictly in that order. Both the success and the error callbacks post
 * StateProceed, so the screen always moves on, whether or not the steps succeed. The subscription
 * is held in the inherited disposables.
 */
package com.project.vivareal.activity

import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.interactor.account.LoadProfileInteractor
import com.jalderex.core.domain.interactor.filters.FilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.LocalFilterRulesInteractor
import com.project.vivareal.activity.SplashViewState.StateNormal
import com.project.vivareal.activity.SplashViewState.StateProceed
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ext.onErrorCompleteLog
import com.project.vivareal.core.managers.LeadValidator
import com.project.vivareal.npv.filter.migration.SearchLocationMigration
import com.project.vivareal.npv.filter.migration.UnitTypeMigration
import com.project.vivareal.viewmodel.BaseViewModel

import io.reactivex.Completable

class SplashViewModel(
    private val filterRulesInteractor: FilterRulesInteractor,
    private val localFilterRulesInteractor: LocalFilterRulesInteractor,
    private val remoteConfig: RemoteConfigContract,
    private val loadProfileInteractor: LoadProfileInteractor,
    private val systemPreferences: SystemPreferences,
    private val validationManager: LeadValidator,
    private val searchLocationMigration: SearchLocationMigration,
    private val unitTypeMigration: UnitTypeMigration,
    private val errorHandler: ErrorHandler

) : BaseViewModel<SplashViewState>(StateNormal) {

    /**
     * Kotlin's first() throws if the local interactor returns no rules, so this needs at least one
     * stored rule.
     */
    fun getDefaultFilterRule(): FilterRule {
        return localFilterRulesInteractor.execute().first()
    }

    fun start() {

        systemPreferences.incrementTimesOpened()
        systemPreferences.expiresLocalUserConsentIfNeeded()

        // The filter-rule failure is turned into completion here, so a failed update still lets
        // the profile load run.
        val filterRule =
            Completable.fromSingle(filterRulesInteractor.executeV3Legacy(forceUpdate = true).mainThreadSafe())
                .onErrorCompleteLog()
                .mainThreadSafe()

        val profile =
            Completable.fromObservable(loadProfileInteractor.execute(true)
                .mainThreadSafe()
                .doOnError { loadProfileErrorHandler(it) })

        // Each stage is followed by onErrorCompleteLog, so a failing stage, such as an offline
        // remote-config fetch, does not skip the later migrations.
        filterRule
            .andThen(profile)
            .onErrorCompleteLog()
            .andThen(validateSavedLeadInfo())
            .onErrorCompleteLog()
            .andThen(remoteConfig.fetch())
            .onErrorCompleteLog()
            .andThen(searchLocationMigration.migrate())
            .onErrorCompleteLog()
            .andThen(unitTypeMigration.migrate())
            .onErrorCompleteLog()
            .subscribe({
                _state.postValue(StateProceed)
            }, {
                // Proceeds before recording the error, so a failure in the chain never holds the
                // user on the splash screen.
                _state.postValue(StateProceed)
                errorHandler.recordException(it)
            })
            .disposedBy(disposables)
    }

    /**
     * Keeps a saved lead only if its name is non-empty and both its phone and email are valid. For
     * example, a valid name and phone with a bad email makes isValidPhone false, so the lead is
     * cleared. With no saved lead it simply completes, and any thrown error goes to onError.
     */
    fun validateSavedLeadInfo() = Completable.create { emitter ->
        try {
            val leadInfo = systemPreferences.loadLead()
            leadInfo?.let {
                val isValidEmail = validationManager.isValidEmail(it.email)
                val isValidPhone =
                    validationManager.isValidPhoneNumber(it.phoneNumber) && isValidEmail
                if (it.name.isNullOrEmpty() || !isValidPhone) {
                    systemPreferences.clearSavedLead()
                }
            }
            emitter.onComplete()
        } catch (ex: Throwable) {
            emitter.onError(ex)
        }
    }

    /**
     * Notes in the crash log that the start goes on without a fresh profile (a guest has none);
     * the chain's onErrorCompleteLog records the error itself.
     */
    private fun loadProfileErrorHandler(error: Throwable) {
        errorHandler.log("Splash: profile not loaded: $error")
    }
}
