package it.mivenia.android.ad.data.model

/**
 * Throw this exception when try to edit an ad but the ad status is not supported.
 */
class IllegalRemoteEditAdStatusException(message: String?) : IllegalStateException(message)
