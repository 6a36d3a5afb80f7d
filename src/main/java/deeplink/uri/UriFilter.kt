/*
 * Contract with two separate boolean checks for a URI: whether to ignore it and whether to open
 * it.
 */
package deeplink.uri

import android.net.Uri

interface UriFilter {
    fun shouldIgnore(uri: Uri): Boolean
    fun shouldOpen(uri: Uri): Boolean
}
