package app.auth

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Result of a login
 *
 * @property [accessToken] Access token
 * @property [authenticationToken] Authentication token
 * @property [recentlyGrantedPermissions] Set of granted permissions
 * @property [recentlyDeniedPermissions] Set of denied permissions
 */
internal data class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
