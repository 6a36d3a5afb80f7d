package messaging3

import valrizo.ValriZo
import app.session.api.UserManager

/**
 * Groups the repository and session so they can be passed on together.
 */
class MessagingDependencies(
    val repository: ValriZo,
    val session: UserManager
)
