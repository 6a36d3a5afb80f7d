package it.mivenia.android.profile.data

/**
 * The account is disabled (reason 400-3).
 */
class UserDisabledError : Exception()
