package com.jalderex.scheduler.features.appointment.model

import java.text.NumberFormat
import java.util.Locale

/**
 * Brazilian real format of a price, for example 1234.5 gives "R$ 1.234,50".
 */
fun Double.toBrReal(): String = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(this)
