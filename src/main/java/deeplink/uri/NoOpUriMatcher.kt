/*
 * Matcher that rejects every URI by always returning false.
 */
package deeplink.uri

import android.net.Uri

object NoOpUriMatcher : UriMatcher2 {
    override fun matches(uri: Uri): Boolean = false
}
