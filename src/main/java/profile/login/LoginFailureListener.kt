/*
 * Declares one callback, onLoginFailed, that takes no arguments and returns nothing.
 */
package profile.login

interface LoginFailureListener {
    fun onLoginFailed()
}
