package com.jalderex.ext

/**
 * Reads a currency input mask back as a value: its digits are cents, so "R$ 1.500,05" gives
 * 1500.05 and a text without digits gives 0.0.
 */
fun String.parseCurrency(): Double {
    val digits = filter { it.isDigit() }
    // BigDecimal shifts the point without float error, so digits 150005 give 1500.05.
    return if (digits.isEmpty()) 0.0 else digits.toBigDecimal().movePointLeft(2).toDouble()
}
