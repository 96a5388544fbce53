package com.jalderex.madmetrics.model.consumers.model

/**
 * Side of the market the user is on.
 */
enum class JourneyType {
    BUYER
}
