package it.mivenia.android.messaging.data.model

import messaging4.MessagingThread

/**
 * Converts this [MessageThread] into a [MessagingThread] seen from [selfUserId].
 *
 * Returns null when the thread has no participant other than [selfUserId] or has no messages.
 */
fun MessageThread.toThreadSummary(selfUserId: String?): MessagingThread? {
    // The first participant whose id differs from selfUserId becomes the opponent; any further
    // participants are ignored.
    val opponent = participants.find { it.id != selfUserId } ?: return null
    // The first element of messages is taken as the thread's last message.
    val lastMessage = messages.firstOrNull() ?: return null

    // snapshotUrl is always null, and isAdActive is true when the thread has no ad.
    return MessagingThread(
        guid = id,
        opponent = MessagingThread.Participant(
            identification = opponent.id,
            role = when (opponent.type) {
                // Exhaustive when: a new ParticipantType must be mapped here and in agent below.
                ParticipantType.PRIVATE -> MessagingThread.Participant.Role.PRIVATE
                ParticipantType.AGENT -> MessagingThread.Participant.Role.AGENT
                ParticipantType.AGENCY -> MessagingThread.Participant.Role.AGENCY
            },
            label = opponent.name,
            agent = when (opponent.type) {
                // For AGENCY participants the agent field carries the agency details; PRIVATE
                // participants have none.
                ParticipantType.AGENT -> opponent.details.agent
                ParticipantType.AGENCY -> opponent.details.agency
                ParticipantType.PRIVATE -> null
            },
            counterId = opponent.details.counterId.takeIf { !it.isNullOrBlank() },
            isBlocked = when (status.type) {
                // Only the three USER_BLOCKED_* statuses mark the opponent as blocked; BLOCKED
                // means pending approval instead.
                MessageThreadStatusType.USER_BLOCKED_FRAUD,
                MessageThreadStatusType.USER_BLOCKED_OFFENSIVE,
                MessageThreadStatusType.USER_BLOCKED_OTHER,
                -> true

                else -> false
            },
            isPendingApproval = status.type == MessageThreadStatusType.BLOCKED,
            statusText = status.text,
            phoneNumber = phoneNumber,
            hasPhoneNumberDisabled = status.type == MessageThreadStatusType.PHONE_ONLY
        ),
        lastMessage = MessagingThread.Message(
            identification = lastMessage.id,
            direction = when (lastMessage.senderId == opponent.id) {
                // Any sender other than the opponent, including an unknown one, counts as
                // outgoing.
                true -> MessagingThread.Message.Direction.INCOMING
                false -> MessagingThread.Message.Direction.OUTGOING
            },
            text = if (lastMessage.text.isNullOrEmpty()) {
                // A message with no text shows its first attachment's name, or an empty string
                // when there are no attachments.
                lastMessage.attachments.firstOrNull()?.name.orEmpty()
            } else {
                lastMessage.text
            },
            isUnread = lastMessage.status == MessageStatus.UNREAD,
            hasAttachments = lastMessage.attachments.isNotEmpty()
        ),
        ad = ad?.let { threadAd ->
            MessagingThread.Ad(
                identification = threadAd.id,
                url = threadAd.url,
                url2x = threadAd.url2x,
                image = threadAd.image,
                imageRetina = threadAd.imageRetina.orEmpty(),
                address = threadAd.address,
                price = threadAd.price,
                currency = threadAd.currency,
                agency = threadAd.agency.orEmpty(),
                snapshotUrl = null,
                snapshotUrlHD = threadAd.snapshotUrlHD,
                analytics = threadAd.analytics?.let { analytics ->
                    MessagingThread.Analytics(
                        tracked = analytics.tracked,
                        batchTracked = analytics.batchTracked,
                        list = analytics.list,
                        detail = analytics.detail,
                        listposition = analytics.listPosition,
                        serp = analytics.serp,
                        serpfilters = analytics.serpFilters,
                        utm = analytics.utm,
                        zone = analytics.zone,
                        mcIds = analytics.mcIds
                    )
                },
            )
        },
        unreadMessages = unreadMessages,
        totalMessages = totalMessages,
        isAdActive = ad?.isActive ?: true,
    )
}
