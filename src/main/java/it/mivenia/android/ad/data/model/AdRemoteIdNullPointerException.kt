package it.mivenia.android.ad.data.model

/**
 * This exception is generated when remote ad data response has a null id.
 */
class AdRemoteIdNullPointerException : NullPointerException("AdResponse.remoteId is null")
