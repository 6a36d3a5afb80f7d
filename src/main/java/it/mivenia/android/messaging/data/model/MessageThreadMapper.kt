/*
 * Maps a MessageThread into the MessagingThread summary seen by one user. The opponent is the
 * first participant whose uuid differs from selfUserId, and the first entry of messages is treated
 * as the latest message. The rest is derived from those two: the participant type, the blocked
 * flag, the message direction, the preview text, the ad and the status fields.
 */
package it.mivenia.android.messaging.data.model

import messaging4.MessagingThread

/**
 * Converts this [MessageThread] into a [MessagingThread] seen from [selfUserId].
 *
 * Returns null when the thread has no participant other than [selfUserId] or has no messages.
 */
fun MessageThread.toThreadSummary(selfUserId: String?): MessagingThread? {
    // A null selfUserId matches the first participant whose uuid isn't null. If several
    // participants differ from the self id, only the first one counts.
    val opponent = participants.find { it.uuid != selfUserId } ?: return null
    // Only messages[0] is read. An empty list makes the whole summary null.
    val lastMessage = messages.firstOrNull() ?: return null

    // isActive is true when the thread has no ad.
    return MessagingThread(
        id = id,
        participant = MessagingThread.Participant(
            type = when (opponent.type) {
                // Exhaustive when: a new ParticipantType must be mapped here.
                ParticipantType.PRIVATE -> MessagingThread.Participant.Type.USER
                ParticipantType.AGENT -> MessagingThread.Participant.Type.AGENT
                ParticipantType.AGENCY -> MessagingThread.Participant.Type.AGENCY
            },
            name = opponent.fullName,
            avatar = opponent.extra.avatar,
            isBlocked = when (status.type) {
                // Only these three USER_BLOCKED statuses set isBlocked. Every other status,
                // including any added later, falls to else and gives false.
                MessageThreadStatusType.USER_BLOCKED_FRAUD,
                MessageThreadStatusType.USER_BLOCKED_OFFENSIVE,
                MessageThreadStatusType.USER_BLOCKED_OTHER,
                -> true

                else -> false
            },
        ),
        lastMessage = MessagingThread.Message(
            timestamp = lastMessage.createdAt,
            direction = when (lastMessage.author == opponent.uuid) {
                // Only a message written by the opponent is INCOMING. A message from anyone else,
                // including self, counts as OUTGOING.
                true -> MessagingThread.Message.Direction.INCOMING
                false -> MessagingThread.Message.Direction.OUTGOING
            },
            text = if (lastMessage.textPlain.isNullOrEmpty()) {
                // With null or empty text, the preview is the first attachment's file name. It is
                // an empty string when there is no attachment or that name is null.
                lastMessage.attachments.firstOrNull()?.fileName.orEmpty()
            } else {
                lastMessage.textPlain
            },
            isUnread = lastMessage.status == MessageStatus.UNREAD,
            hasAttachment = lastMessage.attachments.isNotEmpty()
        ),
        ad = ad?.let { threadAd ->
            MessagingThread.Ad(
                title = threadAd.title,
                price = threadAd.price,
                imageUrl = threadAd.imageUrl,
                id = threadAd.id,
                rty = threadAd.rty,
                city = threadAd.city,
                address = threadAd.address,
                brokerageId = threadAd.brokerageId,
            )
        },
        unreadCount = unread,
        isActive = ad?.isActive ?: true,
        phone = phone,
        status = status.type,
        statusReason = status.reason,
    )
}
