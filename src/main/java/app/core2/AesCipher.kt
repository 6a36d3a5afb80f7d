/*
 * Encrypts and decrypts bytes with AES, using a key string padded with NUL characters to at least
 * 32 characters. One cipher is created at construction and shared by both methods. Each call
 * reinitializes it in its own mode before doFinal, so calls on one instance should not overlap.
 */
package app.core2

import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import logging.Log2

/**
 * Class used to encrypt and decrypt using a cipher
 *
 */
class AesCipher {
    private lateinit var cipher: Cipher

    companion object {
        /**
         * Pads the key with NUL characters up to 32 characters
         */
        fun padKey(key: String): String {
            // Keys of 32 or more characters come back unchanged; a 5-character key gets 27 NUL
            // characters appended.
            if (32 <= key.length) {
                return key
            }
            val sb = StringBuilder(32)
            sb.append(key)
            repeat(32 - key.length) {
                sb.append('\u0000')
            }
            return sb.toString()
        }
    }

    init {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        } catch (e: NoSuchAlgorithmException) {
            Log2.logException("Mcrypt", e)
        } catch (e: NoSuchPaddingException) {
            Log2.logException("Mcrypt", e)
        }
    }

    /**
     * An empty key throws IllegalArgumentException; errors from init or doFinal, such as bad
     * padding in the data, reach the caller.
     */
    @Throws(Exception::class)
    fun decrypt(key: String, data: ByteArray): ByteArray {
        if (key.length <= 0) {
            throw IllegalArgumentException("Empty key")
        }

        val keyInputBytes = padKey(key).toByteArray()
        val password = SecretKeySpec(keyInputBytes, "AES")

        cipher.init(Cipher.DECRYPT_MODE, password)
        return cipher.doFinal(data)
    }

    @Throws(Exception::class)
    fun encrypt(key: String, plain: String): ByteArray {
        if (key.length <= 0) {
            throw IllegalArgumentException("Empty key")
        }

        val paddedKey = padKey(key)

        val keyInputBytes = paddedKey.toByteArray()
        val password = SecretKeySpec(keyInputBytes, "AES")

        cipher.init(Cipher.ENCRYPT_MODE, password)
        return cipher.doFinal(plain.toByteArray())
    }
}
