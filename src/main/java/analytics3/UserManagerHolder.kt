/*
 * Holds the shared UserManager read by UserContextProcessor, and it must be assigned before first
 * access.
 */
package analytics3

import app.session.api.UserManager

internal object UserManagerHolder {

    lateinit var userManager: UserManager
}
