/*
 * Non-null date, address and id plus an isViewInfoMode flag, all immutable.
 */
package com.jalderex.rentalsscheduler.models

public data class SendScheduleInfo(
    public val date: String,
    public val address: String,
    public val isViewInfoMode: Boolean,
    public val id: String
)
