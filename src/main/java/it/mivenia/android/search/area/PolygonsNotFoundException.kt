/*
 * Exception for search-area polygons that were not found, passing its optional string details on
 * to ContextualException.
 */
package it.mivenia.android.search.area

import it.mivenia.android.ContextualException

internal class PolygonsNotFoundException(
    message: String,
    cause: Throwable?,
    details: List<String>?,
) : ContextualException(message, cause, details)
