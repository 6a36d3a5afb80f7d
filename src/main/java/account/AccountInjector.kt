/*
 * Supplies the account's user manager, created by UserProviders from whatever context is passed.
 */
package account

import android.content.Context
import app.session.api.UserProviders
import app.session.api.UserSession

/**
 * Builds the account's stores.
 */
object AccountInjector {
    fun userRepository(context: Context): UserSession.UserManagerImpl = UserProviders.createUserManager(context)
}
