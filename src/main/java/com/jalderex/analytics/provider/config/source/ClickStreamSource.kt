/*
 * Resolves the tracking endpoint URL for one product and environment from a fixed table, keyed
 * first by product and then by environment.
 */
package com.jalderex.analytics.provider.config.source

class ClickStreamSource(private val product: Product) : Source {

    private val environmentMap = mapOf(
        Product.VIVAREAL to mapOf(Environment.PROD to "https://tracking.brand-a.example/", Environment.QA to "http://tracker.public.qa.brand-a-dev.example/"),
        Product.ZAP to mapOf(Environment.PROD to "https://tracking.brand-b.example/", Environment.QA to "https://tracker.public.qa.brand-b.example/"),
        Product.CANALPRO to mapOf(Environment.PROD to "https://tracking.holding.example/", Environment.QA to "http://tracker.public.qa.brand-a-dev.example/"),
        Product.PROPLUS to mapOf(Environment.PROD to "https://tracking.holding.example/", Environment.QA to "http://tracker.public.qa.brand-a-dev.example/")
    )

    override fun apiURL(environment: Environment): String? {
        // Returns null when the product has no row, or when its row lacks the requested
        // environment; several products share the same QA and production hosts.
        val map = environmentMap[product]
        return map?.get(environment)
    }
}
