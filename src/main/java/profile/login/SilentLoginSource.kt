/*
 * Single suspending operation, silentLogin, that must be called from a coroutine.
 */
package profile.login

interface SilentLoginSource {
    suspend fun silentLogin()
}
