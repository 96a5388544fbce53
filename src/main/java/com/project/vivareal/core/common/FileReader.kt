package com.project.vivareal.core.common

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.vivareal.pojos.PublicTransport

/**
 * Reads the files that ship with the app.
 */
object FileReader {
    private const val PUBLIC_TRANSPORTS_FILE = "public_transports.json"

    /**
     * The subway and train stations that the result list measures walking distances to.
     */
    fun getPublicTransports(context: Context): List<PublicTransport> {
        // The file is read from the class loader's resources rather than the app's assets, and it
        // is read whole into memory.
        val json = javaClass.classLoader!!.getResourceAsStream(PUBLIC_TRANSPORTS_FILE)
            .bufferedReader().use { it.readText() }
        // The anonymous TypeToken keeps List<PublicTransport> after erasure; with a plain List,
        // Gson would build maps instead of PublicTransport items.
        return Gson().fromJson(json, object : TypeToken<List<PublicTransport>>() {}.type)
    }
}
