package it.mivenia.android.profile.data

/**
 * The password recovery request failed; the message is the server's display text or empty.
 */
class RecoverError(message: String) : Exception(message)
