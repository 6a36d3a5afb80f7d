/*
 * Defines an exception type for failures when refreshing a token.
 */
package it.mivenia.android.profile.data

class RefreshTokenError(msg: String) : Exception(msg)
