package it.mivenia.android.profile.data

/**
 * The server refused the credentials; the message is its display text and may be null.
 */
class InvalidLoginError(message: String?) : Exception(message)
