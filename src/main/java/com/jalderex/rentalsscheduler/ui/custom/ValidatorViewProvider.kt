/*
 * Gives access to a validator text input's edit text and layout. Each getter calls its provider
 * object on every read instead of keeping the view.
 */
package com.jalderex.rentalsscheduler.ui.custom

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of view_validator_text_input, looked up afresh on each read.
 */
class ValidatorViewProvider(view: View) {
    /**
     * Called as functions by the getters below, each time a view is read.
     */
    private val editTextProvider = ValidatorViewProviderEditText(view)
    private val textInputLayoutProvider = ValidatorViewProviderTextInputLayout(view)

    val editText: TextInputEditText
        get() = editTextProvider()

    val textInputLayout: TextInputLayout
        get() = textInputLayoutProvider()
}
