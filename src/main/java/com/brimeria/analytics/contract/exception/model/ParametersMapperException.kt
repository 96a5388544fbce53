/*
 * Parameter-mapping failure whose message joins a fixed summary, the parameter and value lists,
 * and optional custom text.
 */
package com.brimeria.analytics.contract.exception.model

class ParametersMapperException private constructor(override val message: String) :
    AnalyticsException(message) {

    companion object {
        private const val DEFAULT_MESSAGE = "Error trying to map parameters."
        private const val DEFAULT_MESSAGE_DETAIL = " \n Parameters: %1s \n Values: %2s"

        fun get(parameterInfoStrings: List<String>, values: List<String>, customMessage: String? = null): ParametersMapperException {
            // Lists format via toString, so listOf("id") and listOf("7") give "Parameters: [id]"
            // and "Values: [7]".
            val customMessageDetails = String.format(DEFAULT_MESSAGE_DETAIL, parameterInfoStrings, values)

            // Custom text follows the values directly, with no separator.
            return if (customMessage != null) {
                ParametersMapperException(DEFAULT_MESSAGE + customMessageDetails + customMessage)
            } else {
                ParametersMapperException(DEFAULT_MESSAGE + customMessageDetails)
            }
        }
    }
}
