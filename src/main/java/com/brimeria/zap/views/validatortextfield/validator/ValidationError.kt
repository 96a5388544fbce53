package com.brimeria.zap.views.validatortextfield.validator

/**
 * Handed to the error listener when [validator] rejects a text.
 */
class ValidationError(val validator: Validator)
