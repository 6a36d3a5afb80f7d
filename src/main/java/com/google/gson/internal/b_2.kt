/*
 * Provides a Gson object constructor that returns a new empty TreeSet, plus two static helpers. f
 * fingerprints the app's signing certificates and returns an empty string if the package or SHA1
 * is unavailable. d packs two floats into one Long.
 */
package com.google.gson.internal

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet

class b_2 : ObjectConstructor<Any> {

    companion object {
        @JvmStatic
        fun f(context: Context): String {
            return try {
                val signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
                var resultStringBuilder = StringBuilder()
                val md: MessageDigest = MessageDigest.getInstance("SHA1")

                // digest() resets the MessageDigest, so each certificate is hashed on its own, and
                // the Base64 results are joined as "A:B".
                for (signature in signatures) {
                    md.update(signature.toByteArray())
                    val digest: ByteArray = md.digest()
                    val currentSignature = Base64.encodeToString(digest, Base64.NO_WRAP)

                    //String representation
                    resultStringBuilder.append(currentSignature).append(":")
                }
                // This drops the trailing colon; with no signatures the result is an empty string.
                if (resultStringBuilder.isNotEmpty()) {
                    resultStringBuilder.setLength(resultStringBuilder.length - 1)
                }
                resultStringBuilder.toString()
            }catch (e : PackageManager.NameNotFoundException) {
                ""
            }catch(e : NoSuchAlgorithmException) {
                ""
            }
        }

        @JvmStatic
        fun d(val1 : Float,val2: Float): Long {
            val v1 = val1.toBits().toLong()
            val v2 = val2.toBits().toLong()
            // The mask stops sign extension: -1.0f's bits widen to 0xFFFFFFFFBF800000. As an
            // example, d(1.0f, 2.0f) gives 0x3F80000040000000.
            return (v1 shl 32) or (v2 and 0xFFFFFFFFL)
        }
    }

    override fun construct(): Any {
        return TreeSet<Any>()
    }

}
