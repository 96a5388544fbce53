package com.brimeria.analytics.domain.system

/**
 * Device, system and app facts added to events.
 */
internal interface SystemDataProvider {
    /**
     * Every fact is returned as a String, total memory included.
     */
    fun getOsName(): String
    fun getNetworkType(): String
    fun getTotalMemory(): String
    fun getDeviceModel(): String
    fun getDeviceManufacturer(): String
    fun getOsVersion(): String
    fun getDeviceBrand(): String
    fun getAppVersion(): String
    fun getPackageName(): String
}
