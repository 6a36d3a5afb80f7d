/*
 * Carries a message, an optional cause and optional detail strings, all handed unchanged to
 * ContextualException.
 */
package it.mivenia.android.geo.version

import it.mivenia.android.ContextualException

class VersionNotFoundException(message: String?,
                               cause: Throwable?,
                               details: List<String>?) : ContextualException(message, cause, details)
