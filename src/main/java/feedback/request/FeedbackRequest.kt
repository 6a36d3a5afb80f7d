/*
 * Describes a feedback submission as a RequestSpec whose params map field names to plain text
 * RequestBody values with no media type. FeedbackRequestFactory creates instances and fills source
 * from its own tag, while FeedbackType limits type to four fixed wire strings.
 */
package feedback.request

import api.request.RequestSpec
import app.analytics2.EntryPoint
import app.domain.mapping.RequestFactory
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FeedbackRequest(
    val type: FeedbackType,
    val description: String,
    val email: String,
    val logged: Boolean,
    val userName: String?,
    val attachedFile: FeedbackAttachedFile?,
    val source: String?
) : RequestSpec<RequestBody> {
    override fun getName() = ""

    override fun getMethod() = ""

    override fun getPath(): String? = null

    /**
     * LinkedHashMap keeps fields in insertion order, and toMap hands back a copy typed as a
     * read-only Map.
     */
    override fun getParams(): Map<String, RequestBody> {
        val params = LinkedHashMap<String, RequestBody>()
        params["type"] = type.value.toRequestBody(null)
        params["description"] = description.toRequestBody(null)
        params["email"] = email.toRequestBody(null)
        // The flag is sent as text, so logged true becomes "1" and false becomes "0".
        params["logged"] = (if (logged) "1" else "0").toRequestBody(null)


        // Optional fields are added only when non-null and non-empty, so an empty userName sends
        // no name field at all.
        userName?.let {
            if (it.isNotEmpty())
                params["name"] = it.toRequestBody(null)
        }

        source?.let {
            if (it.isNotEmpty())
                params["source"] = it.toRequestBody(null)
        }
        return params.toMap()
    }

    override fun getHeaders(): EntryPoint? = null

    sealed class FeedbackType(val value: String) {
        object TechnicalIssueType : FeedbackType("technical-issue")
        object IncorrectDataType : FeedbackType("incorrect-data")
        object HelpRequestType : FeedbackType("help-request")
        object OtherType : FeedbackType("other")
    }

    /**
     * Every request this factory builds carries the same tag as its source.
     */
    class FeedbackRequestFactory(val tag: String?) : RequestFactory {
        override fun createRequest(
            type: FeedbackType,
            userName: String?,
            description: String,
            email: String,
            logged: Boolean,
            attachedFile: FeedbackAttachedFile?
        ): FeedbackRequest {
            return FeedbackRequest(type, description, email, logged, userName, attachedFile, tag)
        }
    }

}
