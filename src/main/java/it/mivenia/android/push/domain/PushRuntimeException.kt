package it.mivenia.android.push.domain

/**
 * A search could not be read from a push notification.
 */
class PushRuntimeException(message: String, cause: Throwable?) : RuntimeException(message, cause)
