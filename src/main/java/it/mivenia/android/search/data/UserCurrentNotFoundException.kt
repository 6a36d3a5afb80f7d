/*
 * An Exception subclass that only passes its optional message to the base class.
 */
package it.mivenia.android.search.data

class UserCurrentNotFoundException(message: String?) : Exception(message)
