/*
 * Closed set of sign-in providers. Each object passes a display name to the base class and
 * overrides toString with a plain label.
 */
package app.auth.event

sealed class AuthMethod(val name: String) {

    data object EmailMethod : AuthMethod("Email") {
        override fun toString(): String = "Email"
    }

    data object FacebookMethod : AuthMethod("Facebook") {
        override fun toString(): String = "Facebook"
    }

    data object HuaweiMethod : AuthMethod("Huawei") {
        override fun toString(): String = "Huawei"
    }

    data object GoogleMethod : AuthMethod("Google") {
        override fun toString(): String = "Google"
    }

    /**
     * Here name keeps the spaces ("Google One Tap") but toString returns "GoogleOneTap".
     */
    data object GoogleOneTapMethod : AuthMethod("Google One Tap") {
        override fun toString(): String = "GoogleOneTap"
    }
}
