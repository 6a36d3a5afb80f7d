/*
 * Holds a login type, defaulting to zero, and an optional analytics entry point.
 */
package profile.login

import app.analytics2.EntryPoint

data class LoginActivityResultInput(val loginType: Int = 0, val entryPoint: EntryPoint?)
