/*
 * Finds the edit_text TextInputEditText in the wrapped view on every invocation, throwing if that
 * child is missing.
 */
package com.jalderex.rentalsscheduler.ui.custom

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.jalderex.R

class ValidatorViewProviderEditText(private val view: View) : () -> TextInputEditText {
    override fun invoke(): TextInputEditText {
        return view.findViewById<TextInputEditText>(R.id.edit_text)!!
    }
}
