package it.mivenia.android.ad.greylist.data

/**
 * No greylist row is stored for the ad looked up.
 */
class GreylistNotFoundException(message: String) : Exception(message)
