/*
 * Hands screens the shared Gson, a new error logger on each call, and NetworkClients.authClient as
 * the HTTP client.
 */
package it.mivenia.android.domain

import app.core2.NetworkClients
import com.google.gson.Gson
import logging.ErrorLogger
import okhttp3.OkHttpClient

/**
 * Shared services for screens that build their own dependencies.
 */
object ServiceLocator {
    fun gson(): Gson = AppProvider.gson()

    fun dependencies(): Dependencies = Dependencies

    fun logger(): ErrorLogger.Default = ErrorLogger.Default()

    object Dependencies {
        // Throws NullPointerException while authClient is still null.
        fun httpClient(): OkHttpClient = NetworkClients.authClient!!
    }
}
