package com.jalderex.madmetrics.model.consumers.model

/**
 * Business flow of the screen or lead: a sale, a rental or a development.
 */
enum class FlowType {
    /**
     * Comments above FlowType would only restate its constants.
     */
    SALE,
    RENTAL,
    DEVELOPMENT
}
