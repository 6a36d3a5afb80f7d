package it.mivenia.android.sync

/** The server answered 401 to a sync request: the user's session is no longer valid. */
class AuthFailureException(message: String?) : Exception(message)
