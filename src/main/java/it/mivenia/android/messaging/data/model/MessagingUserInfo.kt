package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uf.b_2

@Serializable
@KeepGsonModel
data class MessagingUserInfo(
    @b_2("threads")
    @SerialName("threads")
    val threadsInfo: ThreadsInfo,
    @b_2("user")
    @SerialName("user")
    val user: User
) {
    @KeepGsonModel
    @Serializable
    data class ThreadsInfo(
        @b_2("unread")
        val unread: Int
    )

    @Serializable
    @KeepGsonModel
    data class User(
        @b_2("uuid")
        val uuid: String
    )
}
