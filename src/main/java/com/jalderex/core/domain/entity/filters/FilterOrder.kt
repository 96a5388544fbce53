/*
 * Holds ordering arguments; toString joins them with plus, so listOf("a", "b") gives "a+b".
 */
package com.jalderex.core.domain.entity.filters

data class FilterOrder(
    private val arguments: List<String>
) {
    override fun toString(): String {
        return arguments.joinToString("+")
    }
}
