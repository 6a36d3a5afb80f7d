/*
 * Like LoginActivityResultInput, but entryPoint defaults to EntryPoint.AdDetail instead of being
 * required.
 */
package profile.login

import app.analytics2.EntryPoint

data class LoginFromAdResultInput(
    val loginType: Int = 0,
    val entryPoint: EntryPoint? = EntryPoint.AdDetail
)
