package hashing

import java.security.MessageDigest

/**
 * The MD5 digest of the string's UTF-8 bytes, as 32 lowercase hex digits.
 */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
