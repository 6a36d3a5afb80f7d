package feedback

import api.feedback.FeedbackApi
import feedback.request.FeedbackRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import rx.Observable

/**
 * Posts the request's fields as multipart parts, with the attached file (if it has bytes) as one
 * more part; an unsuccessful answer fails the observable with an HttpException.
 */
class SendFeedbackRepository(private val api: FeedbackApi) : SendFeedbackSingleSource {
    override fun map(feedback: FeedbackRequest): Observable<Unit> = Observable.fromCallable {
        val file = feedback.attachedFile
        val attachment = file?.bytes?.let { MultipartBody.Part.createFormData("attachment", file.name, it.toRequestBody()) }
        val response = api.sendFeedback(feedback.getParams(), attachment).execute()
        if (!response.isSuccessful) throw HttpException(response)
    }
}
