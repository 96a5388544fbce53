/*
 * Holds immutable analytics settings built through Config.Builder, whose setters validate and
 * normalise input and whose build fills in defaults. The constructor is private, so every instance
 * comes from build. baseUrl is not stored; it is derived from source and environment on each read.
 */
package com.jalderex.analytics.provider.config

import com.jalderex.analytics.provider.config.report.AndroidLogger
import com.jalderex.analytics.provider.config.report.CrashReporter
import com.jalderex.analytics.provider.config.source.Environment
import com.jalderex.analytics.provider.config.source.Source
import com.jalderex.analytics.provider.data.local.serializer.JacksonSerializer
import com.jalderex.analytics.provider.data.local.serializer.Serializer

class Config private constructor(
    val maxStoredEvents: Int,
    val maxConcurrentCalls: Int,
    val timebox: Int,
    val sendEventsRealTime: Boolean,
    val debugModeOn: Boolean,
    val environment: Environment,
    val crashReporter: CrashReporter,
    val serializer: Serializer<*>,
    val source: Source,
    val appName: String? = null,
    val appVersion: String? = null
) {

    val baseUrl: String?
        get() = source.apiURL(environment)

    class Builder(private val source: Source) {

        private var appName: String? = null
        private var appVersion: String? = null
        private var crashReporter: CrashReporter? = null
        private var debugModeOn = false
        private var sendEventsRealTime = false
        private var serializer: Serializer<*>? = null
        // No builder method changes this value, so every built Config carries 300.
        private var maxStoredEvents = 300
        private var maxConcurrentCalls = 10
        private var timebox = 15
        private var environment = Environment.PROD

        fun withTimebox(repeatSeconds: Int) = apply {
            // Values below 1 throw, and 1 itself is accepted.
            if (repeatSeconds < 1) throw java.lang.IllegalArgumentException("The timebox value should be greater than 1")
            this.timebox = repeatSeconds
        }

        fun withAppName(name: String) = apply {
            // For example, "My App" becomes "my-app". Only plain spaces are replaced; tabs and
            // other characters pass through.
            this.appName = name.lowercase().replace(" ", "-")
        }

        fun withAppVersion(version: String) = apply {
            this.appVersion = version.lowercase().replace(" ", "-")
        }

        // Enabling debug also sets sendEventsRealTime, which defaults to false here. A later call
        // with no argument therefore turns real-time sending back off.
        fun debugModeOn(shouldSendRealTime: Boolean = false) = apply {
            this.sendEventsRealTime = shouldSendRealTime
            this.debugModeOn = true
        }

        fun withSerializer(serializer: Serializer<*>) = apply {
            this.serializer = serializer
        }

        fun withMaxConcurrentCalls(max: Int) = apply {
            // Same rule as withTimebox: values below 1 throw and 1 is accepted.
            if (max < 1) throw IllegalArgumentException("The max value should be greater than 1")
            this.maxConcurrentCalls = max
        }

        fun withCrashReporter(crashReporter: CrashReporter) = apply {
            this.crashReporter = crashReporter
        }

        fun withEnvironment(environment: Environment) = apply {
            this.environment = environment
        }

        // A missing crash reporter or serializer falls back to AndroidLogger or JacksonSerializer.
        // Setters may be called in any order, and a later call of the same setter overwrites the
        // earlier value.
        fun build() = Config(
            maxStoredEvents = maxStoredEvents,
            maxConcurrentCalls = maxConcurrentCalls,
            timebox = timebox,
            sendEventsRealTime = sendEventsRealTime,
            debugModeOn = debugModeOn,
            environment = environment,
            crashReporter = crashReporter ?: AndroidLogger(),
            serializer = serializer ?: JacksonSerializer(),
            source = source,
            appName = appName,
            appVersion = appVersion
        )
    }
}
