package profile.login.data

import it.mivenia.android.profile.login.domain.model.SessionCookie

/** Auth user and relative session cookies. */
data class AuthUser(
    val authLoginResponse: AuthLoginResponse,
    val sessionCookies: List<SessionCookie>?,
)
