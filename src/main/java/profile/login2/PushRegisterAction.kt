/*
 * Rx completion action that calls registerToken(null) on its owner's push manager.
 */
package profile.login2

import rx.functions.Action0

internal class PushRegisterAction(private val owner: StoredCredentialsLoginUseCase) : Action0 {
    override fun call() {
        owner.pushManager.registerToken(null)
    }
}
