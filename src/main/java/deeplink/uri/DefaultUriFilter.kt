/*
 * Filter that never ignores a URI and opens every one.
 */
package deeplink.uri

import android.net.Uri

object DefaultUriFilter : UriFilter {
    override fun shouldIgnore(uri: Uri): Boolean = false

    override fun shouldOpen(uri: Uri): Boolean = true
}
