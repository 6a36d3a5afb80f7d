/*
 * Holds one shared error callback that logs a fixed debug message and discards the throwable.
 */
package profile.login2

import logging.Log2

internal object LogoutErrorHandler {
    val LOGOUT_ERROR_HANDLER: (Throwable) -> Unit =
        { throwable ->
            Log2.debug(
                "UserLogoutUseCase",
                "WS Logout Error in use case"
            )
        }
}
