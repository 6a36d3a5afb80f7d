package it.mivenia.android.profile.data

/**
 * Registration refused with the server's display text.
 */
class InvalidRegistrationError(message: String) : Exception(message)
