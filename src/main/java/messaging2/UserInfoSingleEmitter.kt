/*
 * Gets a session token for the user, then requests thread details and turns the response into a
 * MessagingThread delivered through the emitter. If the first token lookup fails, user info is
 * fetched and the token is looked up once more. A missing token, an exception while making the
 * request, an unusable response or a missing body each end in onError.
 */
package messaging2

import app.core2.HttpClient
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.unwrap
import it.mivenia.android.messaging.data.WsApiResponseDataError
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.WsApiUnauthorizedUser
import it.mivenia.android.messaging.data.model.MessageThreadMapper
import it.mivenia.android.model.entity.User
import rx.SingleEmitter
import m40.b_2
import messaging4.MessagingThread

internal class UserInfoSingleEmitter(
    private val repository: MessagingNetworkRepository,
    private val user: User,
    private val threadId: String
) : b_2<SingleEmitter<MessagingThread>> {

    override fun c(emitter: SingleEmitter<MessagingThread>) {
        // refresh token
        var token: String? = null
        // getSessionToken is called on the MessagingNetworkRepository type, not the instance. A
        // result that is neither Success nor Failure leaves token null.
        val result = MessagingNetworkRepository.getSessionToken(user)
        if (result is Result.Success) {
            token = result.unwrap()
        } else if (result is Result.Failure) {
            repository.fetchUserInfo(user)
            val result2 = MessagingNetworkRepository.getSessionToken(user)
            token = result2.unwrap()
        }
        // A missing token stops here with WsApiUnauthorizedUser, before any thread request is
        // built.
        if (token == null) {
            emitter.onError(WsApiUnauthorizedUser())
            return
        }

        // build and execute thread details call
        val response = try {
            // The session token obtained above is not sent with this request. The second argument
            // comes from HttpClient.getAuthToken(), and the session token is used only by the
            // mapper below.
            repository.messagingApiWrapper.getThread(
                threadId,
                HttpClient.getAuthToken()
            ).b()
        } catch (ex: Exception) {
            // Any exception thrown while building or running the call goes to onError, and the
            // method returns without touching networkResult.
            emitter.onError(ex)
            return
        }

        var networkResult: Result<MessagingThread>
        val body = response.b
        if (response.a.c()) {
            val data = body?.getResults()
            // A null body and a body whose getResults() is null both become
            // WsApiResponseDataError.
            if (body == null || data == null) {
                networkResult = Result.failure(WsApiResponseDataError())
            } else {
                // The !! makes a null summary throw a NullPointerException out of this method
                // rather than reach the emitter.
                val tSummary = MessageThreadMapper.toThreadSummary(data, token)!!
                networkResult = Result.Success(tSummary)
            }
        } else {
            val errorBody = response.c
            if (errorBody != null) {
                errorBody.toString()
            }
            // Whenever response.a.c() is false the result is WsApiResponseNetworkError, whatever
            // the error body contains.
            networkResult = Result.failure(WsApiResponseNetworkError())
        }

        // notify result
        if (networkResult is Result.Success) {
            emitter.onSuccess(networkResult.unwrap())
        } else {
            // A Failure passes its exception to onError; any other non-Success result passes null.
            emitter.onError(if (networkResult is Result.Failure) networkResult.exception else null)
        }
    }
}
