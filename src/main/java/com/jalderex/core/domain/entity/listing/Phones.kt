/*
 * Groups four optional phone strings for a listing; any of them may be null.
 */
package com.jalderex.core.domain.entity.listing

data class Phones constructor(
    val alternative: String?,
    val lead: String?,
    val mobile: String?,
    val primary: String?
)
