package com.jalderex.core.domain.entity.account.request

import com.jalderex.core.domain.entity.account.Phone

/**
 * Profile update body; fields left null are not changed.
 */
data class UserUpdateProfileRequest(
    val name: String? = null,
    val phones: List<Phone>? = null,
)
