/*
 * Lists the messaging web service's calls as MessagingRepositoryImpl uses them, one unexecuted
 * Call per request, so the repository takes this interface rather than MessagingApi itself. Each
 * typed answer is wrapped in WsApiResponse.
 */
package messaging2

import okhttp3.ResponseBody
import retrofit2.Call
import okhttp3.MultipartBody
import it.mivenia.android.messaging.data.model.MessageAttachment
import it.mivenia.android.data.api.WsApiResponse
import it.mivenia.android.messaging.data.model.Message
import it.mivenia.android.messaging.data.model.MessageThread
import it.mivenia.android.messaging.data.model.MessagingUserInfo
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UpdateMessageResponse
import it.mivenia.android.messaging.data.model.UserReportFormModel
import messaging.json.MessageRequestBody
import messaging.json.ThreadsFilter

/**
 * The API-backed implementation forwards each call to MessagingApi, and its getUnsupported always
 * throws UnsupportedOperationException.
 */
interface MessagingApiWrapper {

    fun getUserInfo(): Call<WsApiResponse<MessagingUserInfo>>

    fun getThread(
        threadId: String?,
        deviceId: String?
    ): Call<WsApiResponse<MessageThread>>

    fun getMessages(
        id: String,
        size: Int?,
        nextId: Long?
    ): Call<WsApiResponse<List<Message>>>

    fun updateMessage(data: UpdateMessageRequestBody?): Call<WsApiResponse<UpdateMessageResponse>>

    /**
     * The repository asks either with page and limit only, or with unreadOnly set to "true" to
     * find the threads to mark read. All other filters stay null.
     */
    fun getMessageThreads(
        sortType: String?,
        page: Int,
        limit: Int,
        unreadOnly: String?,
        status: ThreadsFilter?,
        feature: String?
    ): Call<WsApiResponse<List<MessageThread>>>

    fun reportUser(data: UserReportFormModel?): Call<WsApiResponse<ResponseBody>>

    /**
     * The response type is left open, so callers cannot read a typed body from it.
     */
    fun sendMessage(message: MessageRequestBody): Call<*>

    fun uploadAttachment(threadId: String, file: MultipartBody.Part): Call<WsApiResponse<MessageAttachment>>

    /**
     * updateMessageSettings executes this call directly, outside result, so whatever the call
     * throws reaches its caller.
     */
    fun getUnsupported(): Call<Unit>
}
