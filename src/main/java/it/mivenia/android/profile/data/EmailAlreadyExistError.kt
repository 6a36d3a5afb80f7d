package it.mivenia.android.profile.data

/**
 * Registration refused: the email already has an account (reason 400-1).
 */
class EmailAlreadyExistError : Exception()
