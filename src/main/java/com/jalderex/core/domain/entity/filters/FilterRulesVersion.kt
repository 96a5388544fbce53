package com.jalderex.core.domain.entity.filters

/**
 * Version of the filter (unit type) rules file to fetch.
 */
enum class FilterRulesVersion {
    /**
     * There is no value field: the constant's name itself is the version.
     */
    V2,
    V3,
}
