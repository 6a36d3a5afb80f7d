/*
 * Single-method functional interface, so a lambda taking a Uri can implement it.
 */
package deeplink.uri

import android.net.Uri

fun interface UriMatcher2 {
    fun matches(uri: Uri): Boolean
}
