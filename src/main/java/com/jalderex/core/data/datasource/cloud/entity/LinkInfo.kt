/*
 * Pairs a link name with its href, both declared as strings.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class LinkInfo(
    val name: String,
    val href: String
)
