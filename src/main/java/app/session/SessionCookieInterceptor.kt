package app.session

import app.session.api.UserManager
import app.util.isNotNullOrEmpty
import it.mivenia.android.profile.login.domain.model.SessionCookie
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add the session cookies to the request if the user is authenticated, the request is not
 * a login request and it has no cookie header yet.
 */
internal class SessionCookieInterceptor(
    private val userProvider: UserManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val user = userProvider.currentUser
        var request = chain.request()

        // A Cookie header that is already set is left alone. The login check is a plain substring
        // match, so it only works when serviceAction is the first query parameter.
        if (user != null && user.isAuthenticated() && user.sessionCookies.isNotNullOrEmpty()
            && !request.url.toString().contains("?serviceAction=login")
            && request.headers.values("Cookie").isEmpty()
        ) {
            request = request.newBuilder()
                .header("Cookie", SessionCookie.joinCookies(user.sessionCookies))
                .build()
        }

        return chain.proceed(request)
    }
}
