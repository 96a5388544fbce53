/*
 * CommonRepository implementation holding a CommonLocalRepository but declaring no members of its
 * own.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.domain.repository.CommonRepository

class CommonRepositoryImpl(
    private val commonLocalRepository: CommonLocalRepository,
) : CommonRepository
