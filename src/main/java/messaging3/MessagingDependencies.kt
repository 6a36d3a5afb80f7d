/*
 * Groups the messaging repository and the user session into one holder.
 */
package messaging3

import valrizo.MessagingRepository
import app.session.api.UserManager

class MessagingDependencies(
    val repository: MessagingRepository,
    val session: UserManager
)
