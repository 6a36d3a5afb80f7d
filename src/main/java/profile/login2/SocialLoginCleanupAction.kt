/*
 * When its a() is called, registers a null token on the owning flow's session store.
 */
package profile.login2

import m40.a_2

class SocialLoginCleanupAction(
    private val owner: UserSocialLoginFlow,
) : a_2 {
    override fun a() {
        owner.sessionStore.registerToken(null)
    }
}
