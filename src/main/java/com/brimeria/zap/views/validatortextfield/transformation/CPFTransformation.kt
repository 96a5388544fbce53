/*
 * Shows up to 11 typed characters as a CPF mask, with dots before the 4th and 7th and a hyphen
 * before the 10th, while the stored text stays raw. filter builds the shown string and an
 * OffsetMapping that Compose uses to move the cursor between raw and shown positions.
 */
package com.brimeria.zap.views.validatortextfield.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CPFTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return cpfFilter(text)
    }

    fun cpfFilter(value: AnnotatedString): TransformedText {
        // Characters past the 11th are left out of the display only, and no digit check happens
        // here.
        val trimmed = if (value.text.length >= MAX_LENGTH) value.text.slice(0 until MAX_LENGTH) else value.text
        var out = ""

        // A separator is added only when a character follows it: "1234" shows as "123.4", and
        // "12345678901" shows as "123.456.789-01", 14 characters.
        for (i in trimmed.indices) {
            if (i == 3 || i == 6) out += "."
            if (i == 9) out += "-"
            out += trimmed[i]
        }

        val cpfOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return when {
                    // Shown offsets are kept in step with the inserted separators; past 11 the
                    // cursor is pinned to the end of the 14 shown characters.
                    offset <= 3 -> offset
                    offset <= 6 -> offset + 1
                    offset <= 9 -> offset + 2
                    offset <= MAX_LENGTH -> offset + 3
                    else -> {
                        MAX_LENGTH + 3
                    }
                }
            }

            override fun transformedToOriginal(offset: Int): Int {
                // A cursor just after a separator maps back to the raw position before it: shown 4
                // gives 3, shown 8 gives 6, and shown 12 gives 9.
                return when {
                    offset <= 3 -> offset
                    offset <= 7 -> offset - 1
                    offset <= 11 -> offset - 2
                    // Offsets past the hyphen take off both dots and the hyphen.
                    offset <= 14 -> offset - 3
                    else -> {
                        MAX_LENGTH
                    }
                }
            }
        }

        return TransformedText(AnnotatedString(out), cpfOffsetTranslator)
    }

    private companion object {
        private const val MAX_LENGTH = 11
    }
}
