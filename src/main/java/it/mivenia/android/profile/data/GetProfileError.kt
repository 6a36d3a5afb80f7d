package it.mivenia.android.profile.data

/**
 * The profile request failed; the message says where.
 */
class GetProfileError(message: String) : Exception(message)
