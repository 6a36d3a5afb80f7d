package it.mivenia.android.profile.data

/**
 * The logout request failed.
 */
class LogoutError : Exception()
