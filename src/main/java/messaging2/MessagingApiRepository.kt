/*
 * Implements MessagingApiWrapper as a pass-through over MessagingApi. Each method hands its
 * arguments to a single service method and returns the resulting Retrofit Call without executing
 * it, so the caller decides how and when the request runs. Nothing here inspects, maps or caches a
 * response. Errors from the request surface only when the caller executes the Call.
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
import messaging.json.MessagingApi
import messaging.json.ThreadsFilter

class MessagingApiRepository(private val messagingService: MessagingApi) : MessagingApiWrapper {

    override fun getUserInfo(): Call<WsApiResponse<MessagingUserInfo>> {
        return messagingService.getUserInfo()
    }

    override fun getThread(
        threadId: String?,
        deviceId: String?
    ): Call<WsApiResponse<MessageThread>> {
        return messagingService.getThread(
            threadId,
            deviceId
        )
    }

    override fun getMessages(
        id: String,
        size: Int?,
        nextId: Long?
    ): Call<WsApiResponse<List<Message>>> {
        // Named arguments bind the wrapper's id to the service's threadId parameter; size and
        // nextId pass through as given, nulls included.
        return messagingService.getMessages(
            threadId = id,
            size = size,
            nextId = nextId
        )
    }

    override fun updateMessage(data: UpdateMessageRequestBody?): Call<WsApiResponse<UpdateMessageResponse>> {
        return messagingService.updateMessage(data)
    }

    override fun getMessageThreads(
        sortType: String?,
        page: Int,
        limit: Int,
        unreadOnly: String?,
        status: ThreadsFilter?,
        feature: String?
    ): Call<WsApiResponse<List<MessageThread>>> {
        // Arguments are positional, and three of them (sortType, unreadOnly, feature) share the
        // type String?, so reordering them here would still compile while sending values to the
        // wrong parameters.
        return messagingService.getThreads(
            sortType,
            page,
            limit,
            unreadOnly,
            status,
            feature
        )
    }

    /**
     * A user report is sent through the service's updateThreadStatus call, with the form model
     * passed unchanged.
     */
    override fun reportUser(data: UserReportFormModel?): Call<WsApiResponse<ResponseBody>> {
        return messagingService.updateThreadStatus(data)
    }

    /**
     * The star-projected Call gives callers no typed response body; the message goes through the
     * service's sendAttachment call.
     */
    override fun sendMessage(message: MessageRequestBody): Call<*> {
        return messagingService.sendAttachment(message)
    }

    override fun uploadAttachment(threadId: String, file: MultipartBody.Part): Call<WsApiResponse<MessageAttachment>> {
        return messagingService.uploadAttachment(threadId, file)
    }

    /**
     * Throws on every call instead of returning a Call, so no caller can run a request through
     * this method.
     */
    override fun getUnsupported(): Call<Unit> {
        throw UnsupportedOperationException("not supported yet!")
    }
}
