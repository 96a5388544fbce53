package com.jalderex.scheduler.base

/**
 * Parent of the domains: keeps the scheduler provider their Rx chains are threaded with.
 */
abstract class BaseDomain(private val scheduler: BaseSchedulerProvider) {

    /**
     * Domains thread their Rx chains through this, so a test can pass its own provider.
     */
    fun schedulerProvider(): BaseSchedulerProvider = scheduler
}
