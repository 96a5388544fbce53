/*
 * Checks the CPF and phone input masks. The full digit string must get its separators, and the
 * offset mapping must hold for every prefix of the digits.
 */
package com.brimeria.zap.views

import androidx.compose.ui.text.AnnotatedString
import com.brimeria.zap.views.validatortextfield.transformation.CPFTransformation
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TransformationsTest {

    /** Every offset maps inside the other text, and a cursor after each typed digit stays after it. */
    private fun checkMapping(filter: (AnnotatedString) -> androidx.compose.ui.text.input.TransformedText, digits: String) {
        // Covers every prefix, including the empty one, because the field shows partial input
        // while it is typed.
        for (n in 0..digits.length) {
            val typed = digits.take(n)
            val out = filter(AnnotatedString(typed))
            val shown = out.text.text
            for (o in 0..typed.length) {
                val t = out.offsetMapping.originalToTransformed(o)
                assertTrue("$typed: $o -> $t", t in 0..shown.length)
                // For 12345678901 shown as 123.456.789-01, offset 4 must map to 5, since shown[4]
                // is the typed 4.
                if (o > 0) assertEquals("$typed: $o", typed[o - 1], shown[t - 1])
                // Mapping back must return the same offset, so no separator swallows a cursor
                // position.
                assertEquals("$typed: back from $t", o, out.offsetMapping.transformedToOriginal(t))
            }
            for (t in 0..shown.length) {
                // Every shown offset, separators included, must map to a valid original offset.
                assertTrue("$typed: $t", out.offsetMapping.transformedToOriginal(t) in 0..typed.length)
            }
        }
    }

    @Test fun cpfMaskAndCursor() {
        assertEquals("123.456.789-01", CPFTransformation().cpfFilter(AnnotatedString("12345678901")).text.text)
        checkMapping(CPFTransformation()::cpfFilter, "12345678901")
    }

    @Test fun phoneMaskAndCursor() {
        assertEquals("(11) 98765-4321", PhoneNumberTransformation().phoneNumberFilter(AnnotatedString("11987654321")).text.text)
        checkMapping(PhoneNumberTransformation()::phoneNumberFilter, "11987654321")
    }
}
