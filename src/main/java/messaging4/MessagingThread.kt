package messaging4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A conversation as the thread list and the thread screen show it, seen from the signed-in user:
 * the other participant, the last message and the ad it is about. Passed between screens under
 * the key "messaging_thread".
 */
@Parcelize
data class MessagingThread(
    val guid: String,
    val opponent: Participant,
    val lastMessage: Message,
    val ad: Ad?,
    val unreadMessages: Int,
    val totalMessages: Int,
    val isAdActive: Boolean,
) : Parcelable {

    @Parcelize
    data class Participant(
        val identification: String,
        val role: Role,
        val label: String,
        val agent: String?,
        val counterId: String?,
        val isBlocked: Boolean,
        val isPendingApproval: Boolean,
        val statusText: String?,
        val phoneNumber: String?,
        val hasPhoneNumberDisabled: Boolean,
    ) : Parcelable {
        enum class Role { PRIVATE, AGENT, AGENCY }
    }

    @Parcelize
    data class Message(
        val identification: String,
        val direction: Direction,
        val text: String,
        val isUnread: Boolean,
        val hasAttachments: Boolean,
    ) : Parcelable {
        enum class Direction { INCOMING, OUTGOING }
    }

    @Parcelize
    data class Ad(
        val identification: String,
        val url: String?,
        val url2x: String?,
        val image: String?,
        val imageRetina: String,
        val address: String?,
        val price: String?,
        val currency: String?,
        val agency: String,
        val snapshotUrl: String?,
        val snapshotUrlHD: String?,
        val analytics: Analytics?,
    ) : Parcelable

    @Parcelize
    data class Analytics(
        val tracked: Boolean,
        val batchTracked: Boolean,
        val list: String?,
        val detail: String?,
        val listposition: String?,
        val serp: String?,
        val serpfilters: String?,
        val utm: String?,
        val zone: String?,
        val mcIds: String?,
    ) : Parcelable
}
