package it.mivenia.android.push.token.data

/** The server refused the device token; the message is the error's display text. */
class TokenUpdateError(message: String) : Exception(message)
