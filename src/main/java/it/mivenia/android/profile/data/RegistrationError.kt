package it.mivenia.android.profile.data

/**
 * A registration request failed with no reason the app knows.
 */
class RegistrationError(message: String) : Exception(message)
