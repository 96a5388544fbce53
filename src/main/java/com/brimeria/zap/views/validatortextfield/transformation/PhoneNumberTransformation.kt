/*
 * Shows up to 11 typed characters as a phone mask: "(" before the first, ") " before the third and
 * "-" before the eighth, so "11987654321" shows as "(11) 98765-4321". filter returns that string
 * with an OffsetMapping so Compose can move the cursor between raw and shown positions.
 */
package com.brimeria.zap.views.validatortextfield.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return phoneNumberFilter(text)
    }

    fun phoneNumberFilter(value: AnnotatedString): TransformedText {
        val trimmed = if (value.text.length >= MAX_LENGTH) value.text.slice(0 until MAX_LENGTH) else value.text
        var out = ""

        // A separator is added only when a character follows it, so "12" shows as "(12" and "123"
        // shows as "(12) 3".
        for (i in trimmed.indices) {
            if (i == 0) out += "("
            if (i == 2) out += ") "
            if (i == 7) out += "-"
            out += trimmed[i]
        }

        val phoneNumberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return when {
                    // Each range adds the separators shown before that typed position.
                    offset <= 0 -> offset
                    offset <= 2 -> offset + 1
                    // Raw 3 gives 6, just after "(12) 3". Raw 7 gives 10, the end of the middle
                    // block, and raw 8 gives 12, just past the hyphen.
                    offset <= 7 -> offset + 3
                    offset <= MAX_LENGTH -> offset + 4
                    else -> {
                        MAX_LENGTH + 4
                    }
                }
            }

            override fun transformedToOriginal(offset: Int): Int {
                return when {
                    // Each range takes off the separators shown before that position.
                    offset <= 0 -> offset
                    offset <= 3 -> offset - 1
                    // Shown 4 and 5 sit inside ") ", so both map to raw 2, the end of the first
                    // two characters.
                    offset <= 5 -> 2
                    offset <= 10 -> offset - 3
                    // Shown 15, the end of a full mask, gives raw 11.
                    offset <= 15 -> offset - 4
                    else -> {
                        MAX_LENGTH
                    }
                }
            }
        }

        return TransformedText(AnnotatedString(out), phoneNumberOffsetTranslator)
    }

    private companion object {
        private const val MAX_LENGTH = 11
    }
}
