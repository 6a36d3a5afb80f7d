package it.mivenia.android.push.token.data

/** The server refused to delete the device token; the message is the error's display text. */
class TokenDeleteError(message: String) : Exception(message)
