package session

import android.content.Context
import okhttp3.OkHttpClient

/**
 * The user's web session: the context and the HTTP client that carries its cookies.
 */
class SessionRepository(private val context: Context, private val httpClient: OkHttpClient)
