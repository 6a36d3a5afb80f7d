/*
 * Exception with no message, cause or extra state; only its type carries meaning.
 */
package it.mivenia.android.feedback.domain

class InvalidFormModelException : Exception()
