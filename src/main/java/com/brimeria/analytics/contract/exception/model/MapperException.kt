/*
 * Mapping failure built only through get, naming the source and destination classes.
 */
package com.brimeria.analytics.contract.exception.model

class MapperException private constructor(override val message: String) :
    AnalyticsException(message) {

    companion object {
        private const val MESSAGE = "Error trying to map %1s to %2s"
        fun get(className: String, destinationClassName: String): MapperException {
            // get("Foo", "Bar") gives "Error trying to map Foo to Bar".
            return MapperException(String.format(MESSAGE, className, destinationClassName))
        }
    }
}
