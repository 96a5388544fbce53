package com.project.vivareal.core.common

import android.net.Uri

/**
 * Reads the parts of a deep link.
 */
class UriHandler {
    /**
     * Every value of the query parameter key in uri, in order; none when the uri has no such key.
     */
    fun getQueryParameters(uri: String, key: String): List<String> = Uri.parse(uri).getQueryParameters(key)
}
