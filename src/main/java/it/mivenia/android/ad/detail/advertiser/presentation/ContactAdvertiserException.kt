package it.mivenia.android.ad.detail.advertiser.presentation

import it.mivenia.android.ContextualException

/**
 * A contact request the server refused, with its message and the request params as [details].
 */
class ContactAdvertiserException(
    message: String?,
    cause: Throwable?,
    details: List<String>?,
) : ContextualException(message, cause, details)
