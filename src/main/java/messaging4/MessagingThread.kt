package messaging4

import android.os.Parcelable
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import kotlinx.parcelize.Parcelize

/**
 * A conversation as the thread list shows it, seen from the signed-in user: the other participant,
 * the last message and the ad it is about. Passed between screens under the key "messaging_thread".
 */
@Parcelize
data class MessagingThread(
    val id: String,
    val participant: Participant,
    val lastMessage: Message,
    val ad: Ad?,
    val unreadCount: Int,
    val isActive: Boolean,
    // The other participant's phone number, which the conversation screen offers to call.
    val phone: String? = null,
    // The thread's status and its reason, from which the conversation screen shows whether and
    // why it is blocked.
    val status: MessageThreadStatusType = MessageThreadStatusType.ACTIVE,
    val statusReason: String? = null,
) : Parcelable {

    @Parcelize
    data class Participant(
        val type: Type,
        val name: String,
        val isBlocked: Boolean,
        val avatar: String? = null,
    ) : Parcelable {
        enum class Type { USER, AGENT, AGENCY }
    }

    @Parcelize
    data class Message(
        val timestamp: Long,
        val direction: Direction,
        val text: String,
        val isUnread: Boolean,
        val hasAttachment: Boolean,
    ) : Parcelable {
        enum class Direction { INCOMING, OUTGOING }
    }

    @Parcelize
    data class Ad(
        val title: String,
        val price: String,
        val imageUrl: String?,
        // What the conversation screen's ad panel shows and opens the ad with.
        val id: String = "",
        val rty: String? = null,
        val city: String? = null,
        val address: String? = null,
        val brokerageId: String? = null,
    ) : Parcelable
}
