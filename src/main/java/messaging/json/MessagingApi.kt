/*
 * Declares the messaging web service's endpoints for Retrofit: the user's messaging info, threads
 * and their messages, read marks, thread status reports, sent messages and attachment uploads.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * Each typed answer comes wrapped in WsApiResponse. Paths are relative to the Retrofit instance's
 * base URL.
 */
package messaging.json

import okhttp3.ResponseBody
import retrofit2.Call
import it.mivenia.android.data.api.WsApiResponse
import it.mivenia.android.messaging.data.model.Message
import it.mivenia.android.messaging.data.model.MessageAttachment
import it.mivenia.android.messaging.data.model.MessageThread
import it.mivenia.android.messaging.data.model.MessagingUserInfo
import it.mivenia.android.messaging.data.model.SendMessageResponse
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UpdateMessageResponse
import it.mivenia.android.messaging.data.model.UserReportFormModel
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The messaging web service; calls that take only a body name their thread inside it ("thread": {"id": ...}).
 */
interface MessagingApi {

    @GET("b2c/v1/messaging/user-info")
    fun getUserInfo(): Call<WsApiResponse<MessagingUserInfo>>

    @GET("b2c/v1/messaging/threads/{threadId}")
    fun getThread(
        @Path("threadId") threadId: String?,
        @Query("deviceId") deviceId: String?
    ): Call<WsApiResponse<MessageThread>>

    /**
     * nextId is the paging cursor and size the page length. Retrofit leaves a query parameter out
     * when its value is null, so a null size or nextId sends no such parameter.
     */
    @GET("b2c/v1/messaging/threads/{threadId}/messages")
    fun getMessages(
        @Path("threadId") threadId: String,
        @Query("size") size: Int?,
        @Query("nextId") nextId: Long?
    ): Call<WsApiResponse<List<Message>>>

    /**
     * Marks a thread read. The body names the user, the time and the thread, as
     * MessagingRepositoryImpl builds it.
     */
    @PATCH("b2c/v1/messaging/threads/read")
    fun updateMessage(@Body data: UpdateMessageRequestBody?): Call<WsApiResponse<UpdateMessageResponse>>

    /**
     * page and limit are always sent. The four nullable filters are left out of the query whenever
     * they are null.
     */
    @GET("b2c/v1/messaging/threads")
    fun getThreads(
        @Query("sort") sortType: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("unreadOnly") unreadOnly: String?,
        @Query("status") status: ThreadsFilter?,
        @Query("feature") feature: String?
    ): Call<WsApiResponse<List<MessageThread>>>

    /**
     * Sends a report about a user. The answer's payload is kept as a raw ResponseBody rather than
     * a typed model.
     */
    @POST("b2c/v1/messaging/threads/status")
    fun updateThreadStatus(@Body data: UserReportFormModel?): Call<WsApiResponse<ResponseBody>>

    /**
     * Posts a message, with its text and any attachments already uploaded, to the thread named
     * inside the body.
     */
    @POST("b2c/v1/messaging/threads/messages")
    fun sendAttachment(@Body message: MessageRequestBody): Call<WsApiResponse<SendMessageResponse>>

    /** Stores a file of the thread; the message that carries it names it by the answer's id and url. */
    @Multipart
    @POST("b2c/v1/messaging/threads/{threadId}/attachments")
    fun uploadAttachment(@Path("threadId") threadId: String, @Part file: MultipartBody.Part): Call<WsApiResponse<MessageAttachment>>
}
