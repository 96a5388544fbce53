/*
 * Small, independent helpers. Escaped line breaks can be turned into HTML, either in a plain
 * string or in one member of a JSON object. An HMAC-SHA256 digest can be built as lowercase hex. A
 * map entry can be added only when it has a value, and a classpath resource can be read as text.
 */
package com.jalderex.core.domain.ext

import com.google.gson.JsonObject
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The pattern is the two-character text backslash plus n, not a real newline, so escaped text
 * "a\nb" becomes "a<br>b".
 */
fun String.formatEscapeCharacterToHtml() = replace("\\n", "<br>")

fun JsonObject.formatToHtmlOrReturnOriginal(memberName: String) =
    if (has(memberName)) {
        try {
            // The change is made on a deep copy, so the caller's object is never changed.
            deepCopy().apply {
                // A member that cannot be read as a string, such as a nested object, throws
                // UnsupportedOperationException, and the untouched original is returned.
                val text = get(memberName).asString
                addProperty(memberName, text.formatEscapeCharacterToHtml())
            }
        } catch (e: java.lang.UnsupportedOperationException) {
            this
        }
    } else {
        this
    }

/**
 * A null list and an empty list both give "".
 */
fun List<String>?.firstOrEmpty() = this?.firstOrNull() ?: ""

@Throws(java.security.SignatureException::class)
fun generateHash(secretKey: String, data: String): String? {
    try {
        val signingKey = SecretKeySpec(secretKey.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance(signingKey.algorithm)
        mac.init(signingKey)
        val rawHmac = mac.doFinal(data.toByteArray())
        // Each byte becomes two hex digits, so a 32-byte HMAC gives a 64-character string.
        val result = StringBuilder(rawHmac.size * 2)
        val formatter = Formatter(result)
        for (b: Byte in rawHmac) {
            // A negative byte is formatted as its unsigned value, so -1 prints as "ff".
            formatter.format("%02x", b)
        }
        return result.toString()
    } catch (e: NoSuchAlgorithmException) {
        // Setup failures are rethrown as the SignatureException declared by @Throws.
        throw java.security.SignatureException(
            "error building signature, no such algorithm in device " + "HmacSHA256"
        )
    } catch (e: InvalidKeyException) {
        throw java.security.SignatureException(
            "error building signature, invalid key " + "HmacSHA256"
        )
    }
}

/**
 * Null and empty values are both skipped, which leaves any existing entry for the key as it was.
 */
fun MutableMap<String, String>.putNotNullOrEmpty(key: String, value: String?) {
    value?.let {
        if (it.isNotEmpty()) {
            put(key, it)
        }
    }
}

/**
 * The path is resolved from the classloader root, and the reader is closed by use. A missing
 * resource throws instead of giving an empty string.
 */
fun Any.readFile(path: String) = this.javaClass.classLoader!!
    .getResourceAsStream(path).bufferedReader().use { it.readText() }
