package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object representing a message's thread and contains
 * information about the detail of the conversation, ad data related
 * the list of messages and some extra information.
 */
@KeepGsonModel
@Serializable
public data class MessageThread(

    /**
     * The id of the thread.
     */
    @SerializedName("id")
    @SerialName("id")
    public val id: String,

    /**
     * The timestamp of the creation date of the thread (first message).
     */
    @SerializedName("createdAt")
    @SerialName("createdAt")
    public val createdAt: Long,

    /**
     * The timestamp of the last update (last message).
     */
    @SerializedName("updatedAt")
    @SerialName("updatedAt")
    public val updatedAt: Long,

    /**
     * The thread status by the server.
     */
    @SerializedName("status")
    @SerialName("status")
    @JsonAdapter(MessageThreadStatusAdapterFactory::class)
    @Serializable(with = MessageThreadStatusSerializer::class)
    public val status: MessageThreadStatus,

    /**
     * A set of participants involved in the thread.
     */
    @SerializedName("participants")
    @SerialName("participants")
    public val participants: List<MessageThreadParticipant>,

    /**
     * A set of messages composing the thread.
     */
    @SerializedName("messages")
    @SerialName("messages")
    public val messages: List<Message>,

    /**
     * @see AdInfo
     */
    @SerializedName("ad")
    @SerialName("ad")
    public val ad: AdInfo? = null,

    /**
     * The number of messages pending to read.
     */
    @SerializedName("unread")
    @SerialName("unread")
    public val unread: Int,

    /**
     * The total number of messages in the thread.
     * It's different from the [messages] count because the latter can be only a subset
     * of the conversation.
     */
    @SerializedName("total")
    @SerialName("total")
    public val total: Int,

    /**
     * if not null contains the current phone associated with the Ad.
     */
    @SerializedName("phone")
    @SerialName("phone")
    public val phone: String? = null
)
