package app.messaging.store

import app.session.api.UserManager
import valrizo.MessagingRepository

/**
 * What reporting a thread's participant needs: the messaging data access and the signed-in
 * account whose report it is.
 */
class ThreadStoreConfig(
    val reportRepository: MessagingRepository,
    val account: UserManager,
)
