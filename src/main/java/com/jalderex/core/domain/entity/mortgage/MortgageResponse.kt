/*
 * Groups the mortgage rules, delivered together as one list.
 */
package com.jalderex.core.domain.entity.mortgage

data class MortgageResponse(
    val rules: List<MortgageRule>
)
