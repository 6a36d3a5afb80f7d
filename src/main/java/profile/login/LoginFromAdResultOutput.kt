/*
 * Wraps a single Boolean, isValid, and is returned as a result value.
 */
package profile.login

data class LoginFromAdResultOutput(val isValid: Boolean)
