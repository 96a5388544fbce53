/*
 * Data-access failure whose message always starts with a fixed prefix; instances come only from
 * get.
 */
package com.brimeria.analytics.contract.exception.model

class AnalyticsDataSourceException private constructor(override val message: String) :
    AnalyticsException(message) {

    companion object {
        private const val MESSAGE = "Error trying to access data "

        fun get(customMessage: String? = null): AnalyticsDataSourceException {
            // get("cache") yields "Error trying to access data cache"; null keeps the prefix
            // alone, trailing space included.
            return if (customMessage != null) {
                AnalyticsDataSourceException(MESSAGE + customMessage)
            } else {
                AnalyticsDataSourceException(MESSAGE)
            }
        }
    }
}
