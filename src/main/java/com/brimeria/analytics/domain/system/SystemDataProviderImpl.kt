/*
 * Collects device, OS, network and app facts as strings for analytics. It reads them from Android
 * system services, Build constants, the package manager and the SDK's global config. Every getter
 * is independent, and the only state it relies on is the held Context. The network and app-version
 * lookups catch their exceptions and return "Unknown" or an empty string instead.
 */
package com.brimeria.analytics.domain.system

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.brimeria.analytics.AnalyticsSdk
import timber.log.Timber

internal class SystemDataProviderImpl(private val context: Context) : SystemDataProvider {

    override fun getOsName(): String {
        return "android"
    }

    override fun getNetworkType(): String {
        // Starting at "Unknown" means that no active network, missing capabilities or a
        // SecurityException (for example when the network-state permission is missing) all return
        // "Unknown".
        var networkType = "Unknown"
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return networkType
            val capabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return networkType

            // Transports are tested in this order, so a network that reports both WiFi and
            // Cellular is labelled "WiFi".
            networkType = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                else -> "Unknown"
            }
        } catch (e: SecurityException) {
            Timber.w(e)
        }

        return networkType
    }

    /**
     * Returns total RAM in gibibytes as a Double's string form. For example, a totalMem of
     * 6_442_450_944 bytes gives "6.0", and 3_000_000_000 bytes gives "2.7939677238464355".
     */
    override fun getTotalMemory(): String {
        val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)

        // Total memory in gigabytes
        return (memInfo.totalMem.toDouble() / BYTES_IN_GB).toString()
    }

    override fun getDeviceModel(): String = Build.MODEL

    override fun getDeviceManufacturer(): String = Build.MANUFACTURER

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * The brand comes from the SDK config, not from Build.BRAND, so it is whatever the host app
     * configured.
     */
    override fun getDeviceBrand(): String = AnalyticsSdk.config.brand

    /**
     * On API 33 and above the PackageInfoFlags overload is used, and older versions use the
     * int-flag overload. Both a null versionName and a NameNotFoundException yield an empty
     * string.
     */
    override fun getAppVersion(): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(0)
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, flags)
                packageInfo.versionName.orEmpty()
            } else {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName.orEmpty()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    override fun getPackageName(): String = context.packageName
    fun getFilesDirPath(): String = context.filesDir.path

    private companion object {
        /**
         * 1_073_741_824 is 1024 × 1024 × 1024 bytes.
         */
        const val BYTES_IN_GB = 1_073_741_824L
    }
}
