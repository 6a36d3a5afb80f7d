/*
 * Kotlin extensions that build URIs with android.net.Uri.
 */
package app.uri

import android.net.Uri

/**
 * Each pair is encoded and appended after any existing query. Existing keys are kept, so
 * duplicates can result.
 */
fun String.appendQueryParameters(params: Map<String, String>): String {
    val uri = Uri.parse(this).buildUpon()
    for (queryParameter in params.entries) {
        uri.appendQueryParameter(queryParameter.key, queryParameter.value)
    }
    return uri.toString()
}

fun Uri.appendPath(path: String): Uri {
    return Uri.withAppendedPath(this, path)
}
