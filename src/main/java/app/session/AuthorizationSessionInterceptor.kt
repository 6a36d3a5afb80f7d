/*
 * Retries a request once, after refreshing the session token, when the server answers 401 or 403.
 * intercept sends the request and handles login and logout paths separately on those codes. For
 * any other path it calls RefreshTokenUseCase with the current user's refresh token and, on
 * success, sends the same request again. In every other case the first response is returned
 * unchanged.
 */
package app.session

import app.navigation.RequestCallback
import app.session.api.UserSession.UserManagerImpl
import okhttp3.Interceptor
import okhttp3.Response
import it.mivenia.android.domain.Result
import kotlinx.coroutines.runBlocking
import profile.login.DismissListener
import profile.login.SilentLoginSource
import profile.login2.RefreshTokenUseCase

/**
 * Interceptor that handles unauthorized (401/403) responses.
 *
 * [tokenRefresher] is used to get a new token before the request is repeated.
 */
class AuthorizationSessionInterceptor(
    private val session: UserManagerImpl,
    private val tokenRefresher: Lazy<RefreshTokenUseCase>,
    private val logoutUseCase: Lazy<SilentLoginSource>,
    private val logger: RequestCallback
) : Interceptor {

    private val appRestarter: Lazy<DismissListener>? = null

    /**
     * runBlocking blocks the calling OkHttp thread until the body produces a Response.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == HTTP_UNAUTHORIZED || response.code == HTTP_FORBIDDEN) {

            logger.onResult(TAG, "auth token expired")

            // The leading slash is dropped before matching, so "/auth/v1/login" and any longer
            // path starting with it count as login; no refresh is tried for them and the error
            // response is returned either way.
            if (request.url.encodedPath.removePrefix("/").startsWith(LOGIN_ENDPOINT)) {
                logger.onResult(TAG, "refresh token is failed, better return to login form")

                // A logged-in user is logged out through SilentLoginSource before the error
                // response is passed on.
                return@runBlocking if (session.isLoggedIn()) {
                    logger.onResult(TAG, "executing a logout")
                    logoutUseCase.value.silentLogin()
                    logger.onResult(TAG, "in case of agent, restart the app")
                    appRestarter?.value?.onDismiss()
                    return@runBlocking response
                } else {
                    logger.onResult(TAG, "user not logged, ignore it")
                    // keep the same errors
                    return@runBlocking response
                }
            }

            if (request.url.encodedPath.removePrefix("/").startsWith(LOGOUT_ENDPOINT)) {
                logger.onResult(TAG, "auth token expired in logout api, ignore it")
                // keep the same errors
                return@runBlocking response
            }

            logger.onResult(TAG, "executing a refresh token")
            // Without a current user or refresh token, no refresh can be attempted and the 401/403
            // response is returned.
            val refreshToken = session.currentUser?.refreshToken
                ?: // unauthorized request
                return@runBlocking response

            // Any outcome other than Result.Success returns the original error response.
            when (val outcome = tokenRefresher.value(refreshToken)) {
                is Result.Success<*> -> {
                    val currentUser = outcome.data
                    currentUser
                }
                else -> return@runBlocking response
            }
            // The first response is closed before the retry so its connection is released. The
            // retry happens only once, and its response is returned even if it is again 401 or
            // 403.
            response.close()
            val redo = chain.proceed(request)
            redo
        } else response
    }

    companion object {
        private const val TAG = "AuthorizationSessionInterceptor"

        private const val HTTP_UNAUTHORIZED = 401

        private const val HTTP_FORBIDDEN = 403

        private const val LOGIN_ENDPOINT = "auth/v1/login"

        private const val LOGOUT_ENDPOINT = "auth/v1/logout"
    }
}
