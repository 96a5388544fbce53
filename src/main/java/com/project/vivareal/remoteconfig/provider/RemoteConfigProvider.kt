package com.project.vivareal.remoteconfig.provider

/**
 * Remote-config access for the analytics providers.
 */
interface RemoteConfigProvider
