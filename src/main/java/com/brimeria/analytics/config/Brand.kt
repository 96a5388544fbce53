/*
 * Maps each brand constant to its lowercase string value.
 */
package com.brimeria.analytics.config

enum class Brand(val value: String) {
    Olx("olx"),
    Zap("zapimoveis"),
    VivaReal("vivareal"),
    DataZap("datazap")
}
