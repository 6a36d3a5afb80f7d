/*
 * Exception type whose only content is an optional, nullable message.
 */
package it.mivenia.android.profile.data

class RegistrationPendingError(message: String?) : Exception(message)
