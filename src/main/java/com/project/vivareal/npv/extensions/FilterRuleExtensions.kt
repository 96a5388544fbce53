/*
 * Joins rule names with the default comma separator, treating null names as empty.
 */
package com.project.vivareal.npv.extensions

import com.jalderex.core.domain.entity.filters.FilterRule

fun List<FilterRule>.joinNames() = joinToString(transform = { it.name.orEmpty() })
