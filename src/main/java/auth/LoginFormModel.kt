/*
 * Login credentials with an optional password plus the device fingerprint.
 */
package auth

data class LoginFormModel(val email: String, val password: String?, val deviceFingerprint: String)
