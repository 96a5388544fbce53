/*
 * Base for field checks: subclasses supply isValid and a message, and validate runs the check and
 * reports each failure to the single listener, if one is set.
 */
package com.brimeria.zap.views.validatortextfield.validator

abstract class Validator {

    private var onValidationError: ((ValidationError) -> Unit)? = null

    open fun setOnValidationError(listener: (ValidationError) -> Unit) {
        onValidationError = listener
    }

    abstract fun isValid(text: String): Boolean

    abstract fun getErrorMessage(): String

    fun validate(text: String): Boolean {
        return isValid(text).also { isValid ->
            if (!isValid) {
                onValidationError?.invoke(ValidationError(this))
            }
        }
    }
}
