package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class MessagingUserInfo(
    @SerializedName("threads")
    @SerialName("threads")
    val threadsInfo: ThreadsInfo,
    @SerializedName("user")
    @SerialName("user")
    val user: User
) {
    @KeepGsonModel
    @Serializable
    data class ThreadsInfo(
        @SerializedName("unread")
        val unread: Int
    )

    @Serializable
    @KeepGsonModel
    data class User(
        @SerializedName("uuid")
        val uuid: String
    )
}
