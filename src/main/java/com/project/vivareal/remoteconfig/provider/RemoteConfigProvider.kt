package com.project.vivareal.remoteconfig.provider

/**
 * Remote-config access for the analytics providers.
 */
interface RemoteConfigProvider {
    /**
     * False when the key has no value.
     */
    fun getToggle(key: String): Boolean
}
