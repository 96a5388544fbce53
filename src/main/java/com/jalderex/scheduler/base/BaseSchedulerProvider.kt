package com.jalderex.scheduler.base

import io.reactivex.Scheduler

/**
 * Threads a domain works on: requests are subscribed on subscribeOnScheduler and their results
 * observed on observeOnScheduler.
 */
interface BaseSchedulerProvider {
    /**
     * Results are delivered here, the main thread in Injection, so they may update views.
     */
    fun observeOnScheduler(): Scheduler
    fun subscribeOnScheduler(): Scheduler
}
