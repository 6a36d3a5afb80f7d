/*
 * Pairs a refresh token with the device fingerprint for renewal.
 */
package auth

data class RefreshTokenModel(val refreshToken: String, val deviceFingerprint: String)
