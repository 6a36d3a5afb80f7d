/*
 * Exception with no message or cause, recognised only by its type.
 */
package it.mivenia.android.profile.data

class UserProLoginError : Exception()
