package com.project.vivareal.base.util

import java.security.MessageDigest

/**
 * MD5 digests as lower-case hex, e.g. for the hashed e-mail the attribution SDK takes.
 */
object MD5 {
    /**
     * "%02x" prints a Byte unsigned and with two digits, so a digest is always 32 characters.
     */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
