package com.project.vivareal.core.managers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.core.common.RemoteConfigContract
import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's remote settings and toggles over Firebase Remote Config. Values put here are the
 * in-app defaults that a fetched value overrides.
 */
class RemoteConfigRepository(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigContract {

    private val values = ConcurrentHashMap<String, String>()

    /**
     * Remote Config returns an empty string for a key it has no value for; that falls back to
     * value.
     */
    override fun getConfig(key: String, value: String): String = remoteConfig.getString(key).ifEmpty { value }

    /**
     * Only "true" (any case) is on.
     */
    override fun getToggle(key: String): Boolean = remoteConfig.getString(key).toBoolean()

    override fun putAll(values: Map<String, String>?) {
        values?.let { this.values.putAll(it) }
        // The defaults sent are all values put so far, not just this call's; a null map adds none
        // but resends them.
        remoteConfig.setDefaultsAsync(HashMap<String, Any>(this.values))
    }

    override fun cachedValues(): Map<String, String> = HashMap(values)

    /**
     * An empty or non-numeric value gives defaultValue.
     */
    override fun getConfigAsLongOrDefault(key: String, defaultValue: Long): Long =
        remoteConfig.getString(key).toLongOrNull() ?: defaultValue

    /**
     * Runnable::run runs the listener on the thread that completes the task. A failure without an
     * exception still errors, with IllegalStateException.
     */
    override fun fetch(): Completable = Completable.create { emitter ->
        remoteConfig.fetchAndActivate().addOnCompleteListener(Runnable::run) { task ->
            if (task.isSuccessful) emitter.onComplete() else emitter.onError(task.exception ?: IllegalStateException("fetch failed"))
        }
    }

    override fun getRemoteConfigMap(): Map<String, String> = cachedValues()

    companion object {
        /**
         * Seconds a fetched configuration is kept before the next fetch asks the server again.
         */
        @JvmStatic
        fun getCacheExpiration(): Long = 3600L
    }
}
