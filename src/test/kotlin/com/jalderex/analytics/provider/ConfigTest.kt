/*
 * Checks Config.Builder without Android: the defaults a build takes and how ClickStreamSource
 * turns product and environment into a base URL. It also checks which builder values are rejected
 * and how names are rewritten. Config is only built and read here, so no Robolectric runner is
 * used.
 */
package com.jalderex.analytics.provider

import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.config.report.AndroidLogger
import com.jalderex.analytics.provider.config.source.ClickStreamSource
import com.jalderex.analytics.provider.config.source.Environment
import com.jalderex.analytics.provider.config.source.Product
import com.jalderex.analytics.provider.data.local.serializer.JacksonSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfigTest {

    @Test
    fun defaultsAreThoseOfTheAppBuild() {
        // Only environment and timebox are set, so the other asserted values are the builder's
        // defaults.
        val config = Config.Builder(ClickStreamSource(Product.VIVAREAL))
            .withEnvironment(Environment.PROD)
            .withTimebox(15)
            .build()

        assertEquals(300, config.maxStoredEvents)
        assertEquals(10, config.maxConcurrentCalls)
        assertEquals(15, config.timebox)
        assertFalse(config.sendEventsRealTime)
        assertTrue(config.crashReporter is AndroidLogger)
        assertTrue(config.serializer is JacksonSerializer)
    }

    @Test
    fun environmentPicksTheProductHost() {
        val builder = Config.Builder(ClickStreamSource(Product.ZAP))
        // Two builds from one builder: changing the environment changes the baseUrl the next
        // build() returns.
        val prod = builder.withEnvironment(Environment.PROD).build().baseUrl
        val qa = builder.withEnvironment(Environment.QA).build().baseUrl
        assertNotEquals(prod, qa)
        // CANALPRO and PROPLUS, built without an environment, resolve to the same base URL.
        assertEquals(
            Config.Builder(ClickStreamSource(Product.CANALPRO)).build().baseUrl,
            Config.Builder(ClickStreamSource(Product.PROPLUS)).build().baseUrl
        )
    }

    @Test
    fun builderRejectsBadValuesAndNormalisesNames() {
        val builder = Config.Builder(ClickStreamSource(Product.VIVAREAL))
        // A zero timebox and zero concurrent calls both throw IllegalArgumentException.
        assertThrows { builder.withTimebox(0) }
        assertThrows { builder.withMaxConcurrentCalls(0) }

        // The same builder is reused after the rejected calls. Names are lowercased with spaces
        // turned into hyphens, as in "1.2 Beta" → "1.2-beta". debugModeOn() leaves
        // sendEventsRealTime false, and timebox is 15 despite the rejected withTimebox(0).
        val config = builder.withAppName("My App").withAppVersion("1.2 Beta").debugModeOn().build()
        assertEquals("my-app", config.appName)
        assertEquals("1.2-beta", config.appVersion)
        assertTrue(config.debugModeOn)
        assertFalse(config.sendEventsRealTime)
        assertEquals(15, config.timebox)
    }

    /**
     * Passes only on IllegalArgumentException. Any other exception propagates, and no exception at
     * all raises an AssertionError.
     */
    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalArgumentException) {
            return
        }
        throw AssertionError("IllegalArgumentException expected")
    }
}
