package it.mivenia.android.search.area

import it.mivenia.android.ContextualException

internal class PolygonsNotFoundException(
    message: String?,
    cause: Throwable?,
    details: List<Any>?,
) : ContextualException(message, cause, details)
