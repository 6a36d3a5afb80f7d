/*
 * Single-method interface whose implementers report a Boolean flag through isLoginEnabled.
 */
package profile.login

interface LoginGate {
    fun isLoginEnabled(): Boolean
}
