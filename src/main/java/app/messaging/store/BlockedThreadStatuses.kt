package app.messaging.store

import it.mivenia.android.messaging.data.model.MessageThreadStatusType

/**
 * The statuses a user report may set: only these three mark the other participant as blocked
 * (BLOCKED alone means a thread pending approval).
 */
object BlockedThreadStatuses {
    val BLOCKED_STATUSES = setOf(
        MessageThreadStatusType.USER_BLOCKED_FRAUD,
        MessageThreadStatusType.USER_BLOCKED_OFFENSIVE,
        MessageThreadStatusType.USER_BLOCKED_OTHER,
    )
}
