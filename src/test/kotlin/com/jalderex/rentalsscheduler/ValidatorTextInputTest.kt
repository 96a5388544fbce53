/*
 * Builds a ValidatorTextInput with a mask, a validator, a value callback, a hint, an error text
 * and a focus-loss callback. It then types into the inner EditText to check masking, error
 * display, reported values and focus handling.
 */
package com.jalderex.rentalsscheduler

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import br.com.concrete.canarinho.validator.Validador
import com.jalderex.rentalsscheduler.ui.custom.ValidatorTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorTextInputTest {

    @Test fun maskedInputReportsValuesErrorsAndFocusLoss() {
        // Material text fields need a Material or AppCompat theme on their context, so the view is
        // built on a themed wrapper of the application context.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val input = ValidatorTextInput(context)
        val values = mutableListOf<String>()
        var focusLost = 0
        // Accepts a value only when its last digit is even, so the test can choose one failing and
        // one passing input.
        val evenCheckDigit = object : Validador {
            override fun ehValido(valor: String) = valor.last().digitToInt() % 2 == 0
        }
        input.setupValidation("###.###.###-##", evenCheckDigit, "", { values += it }, "CPF", "CPF inválido") { focusLost++ }
        val editText = input.viewProvider.editText

        editText.setText("1234")
        assertEquals("123.4", editText.text.toString())
        // This value ends in 1, which is odd, so the error shows; the next one ends in 2, which
        // passes, clears the error and reports the masked value.
        editText.setText("12345678901")
        assertEquals("CPF inválido", input.viewProvider.textInputLayout.error)
        editText.setText("12345678902")
        assertEquals("123.456.789-02", values.last())
        assertEquals("", input.viewProvider.textInputLayout.error?.toString().orEmpty())
        assertEquals("CPF", input.viewProvider.textInputLayout.hint)

        editText.onFocusChangeListener.onFocusChange(editText, false)
        assertEquals(1, focusLost)
    }
}
