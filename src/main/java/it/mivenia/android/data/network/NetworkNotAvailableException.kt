/*
 * Exception with a fixed message, raised when no connection is available.
 */
package it.mivenia.android.data.network

class NetworkNotAvailableException : Exception("Connection not available now")
