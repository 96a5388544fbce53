/*
 * Describes one mortgage rule as an id, optional min and max value strings and a URL; @Parcelize
 * generates its Parcelable code.
 */
package com.jalderex.core.domain.entity.mortgage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MortgageRule(
    val id: String,
    val minValue: String?,
    val maxValue: String?,
    val url: String
) : Parcelable
