/*
 * Adds an "Authorization: Bearer <token>" header, built from the current user's token, to every
 * request except those whose path starts with "auth/v1/login". When there is no user or the token
 * is null or empty, the request passes through unchanged.
 */
package app.session

import app.session.api.UserSession.UserManagerImpl
import app.util.isNotNullOrEmpty
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds Bearer token header according to whether the user is logged in.
 */
class BearerTokenInterceptor(private val session: UserManagerImpl) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val token = session.currentUser?.token
        val request = if (token.isNotNullOrEmpty() && !original.url.encodedPath.removePrefix("/")
                .startsWith("auth/v1/login")
        ) {
            // addHeader appends rather than replaces, so any Authorization header already on the
            // request stays alongside this one.
            original.newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        } else {
            original
        }

        return chain.proceed(request)
    }
}
