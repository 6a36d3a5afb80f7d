package it.mivenia.android.ad

/**
 * The ad asked for is no longer available (removed, or not found on the server or locally).
 */
class UnavailableAdException(message: String?) : Exception(message)
