/*
 * Bundles the dependencies that a host supplies to the rental scheduling feature: the scheduler
 * and user-preference repositories, navigation, Compose Material colors, analytics and a
 * transaction resource provider. As a data class, it gives equality and `copy` over these six
 * references and holds no logic of its own.
 */
package com.jalderex.scheduler.data.model

import androidx.compose.material.Colors
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository

data class ScheduleConfig(
    val rentalsSchedulerRepository: RentalsSchedulerRepository,
    val userPreferencesRepository: com.jalderex.rentalsscheduler.domain.UserPreferencesRepository,
    val navigationProvider: com.jalderex.rentalsscheduler.domain.NavigationProvider,
    val colors: androidx.compose.material.Colors,
    val analytics: RentalsSchedulerAnalytics,
    val transactionComposableResourceProvider: TransactionComposableResourceProvider
)
