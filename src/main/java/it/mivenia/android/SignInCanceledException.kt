package it.mivenia.android

/**
 * The user cancelled a social sign-in; told apart from other sign-in errors.
 */
class SignInCanceledException(message: String?, cause: Throwable?) : Exception(message, cause)
