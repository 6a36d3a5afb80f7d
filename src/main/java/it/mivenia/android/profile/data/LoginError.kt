package it.mivenia.android.profile.data

/**
 * A login request failed for any other reason.
 */
class LoginError(message: String?) : Exception(message)
