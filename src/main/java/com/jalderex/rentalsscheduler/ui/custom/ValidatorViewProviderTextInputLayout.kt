/*
 * Finds the text_input_layout TextInputLayout in the wrapped view on every invocation, throwing if
 * that child is missing.
 */
package com.jalderex.rentalsscheduler.ui.custom

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.R

class ValidatorViewProviderTextInputLayout(private val view: View) : () -> TextInputLayout {
    override fun invoke(): TextInputLayout {
        return view.findViewById<TextInputLayout>(R.id.text_input_layout)!!
    }
}
