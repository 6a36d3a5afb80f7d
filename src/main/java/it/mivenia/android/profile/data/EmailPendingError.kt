package it.mivenia.android.profile.data

/**
 * The account's email is not verified yet (reason 400-2).
 */
class EmailPendingError : Exception()
