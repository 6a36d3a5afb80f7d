package app.network.session

import app.navigation.RequestCallback
import app.session.api.UserSession
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.login.domain.model.SessionCookie
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import profile.login2.RefreshTokenUseCase
import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The session interceptor is designed to refresh the current user session tokens when they have been
 * expired.
 *
 */
class ApiSessionInterceptor(
    private val userRepository: UserSession.UserManagerImpl,
    private val sessionServiceLazy: Lazy<RefreshTokenUseCase>,
    private val logger: RequestCallback
) : Interceptor {

    /**
     * runBlocking blocks the calling network thread until the refresh and any retry finish.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return runBlocking(EmptyCoroutineContext) {
            refreshSession(chain)
        }
    }

    private suspend fun refreshSession(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The original request always runs first; a refresh is attempted only after a 401 or 403.
        val response = chain.proceed(request)

        // Only unauthorized (401) or forbidden (403) responses need a session refresh.
        if (response.code != 401 && response.code != 403) {
            // Nothing to refresh, continue.
            return response
        }

        // The request was not authorized (401) or forbidden (403): this usually means that the
        // session cookies have been expired, so try to refresh them with the refresh token.
        val exception: Throwable
        val refreshToken: String

        // With no user, no authentication or no refresh token, the 401/403 response is returned
        // unchanged.
        val user = userRepository.currentUser ?: return response // No user currently logged.
        if (user.isAuthenticated() && user.refreshToken != null) {
            // Authenticated session, with a refresh token.
            logger.onResult(TAG, "Session cookies expired, executing a new refresh token")
            refreshToken = user.refreshToken!!

        } else {
            // Not authenticated or no refresh token available.
            return response
        }

        // Refresh the session and return the original response if failed.
        sessionServiceLazy.value(refreshToken).apply {
            // On refresh failure the error is logged and the original response returned.
            if (this is Result.Failure) {
                exception = this.error
                val message = if (exception.message == null) {
                    "No message"
                } else {
                    exception.message
                }
                logger.onResult(TAG, "$message")
                logger.onResult(TAG, "Refresh token is failed, better return to login form")
                return response
            }

            if (this is Result.Success) {
                val authUser = this.data
                // Cookies are read from the repository user after the refresh, not from the
                // refresh result.
                val refreshedUser = userRepository.currentUser ?: return response

                // Session cookies are refreshed, recreate the last request with new session tokens.
                val newSessionCookies = refreshedUser.sessionCookies!!
                // The Cookie header is replaced and the request retried once; the retry's response
                // is returned whatever its status.
                val newRequest = request.newBuilder()
                    .header("Cookie", SessionCookie.joinCookies(newSessionCookies))
                    .build()

                response.close()
                // Return the new response.
                return chain.proceed(newRequest)
            }
        }
        // Reached only if the result is neither Failure nor Success.
        return response
    }

    private companion object {

        const val TAG = "ApiSessionInterceptor"
    }
}
