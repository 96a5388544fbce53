/*
 * Derives the legacy business id from optional filter params; a null receiver passes a null
 * businessType to toLegacyBusinessId.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.filters.FilterParams
import com.project.vivareal.core.enums.BusinessType

fun FilterParams?.getLegacyBusinessId() =
    BusinessType.toLegacyBusinessId(this?.businessType)
