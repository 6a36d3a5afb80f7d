/*
 * Rebuilds each successful response from buffered bytes and reads a top-level "code" field from
 * its JSON body. When that field is 401 and the current user is authenticated with a refresh
 * token, it runs a refresh-token login through profileRepository and then re-sends the original
 * request with the user's new session cookies. Only that retried response is returned, and it is
 * not checked again, so each call retries at most once. On a parse error, a failed login or any
 * other code, the buffered original response is returned.
 */
package app.session

import app.navigation.RequestCallback
import app.session.api.UserManager
import auth.RefreshTokenModel
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import it.mivenia.android.domain.ListStorage
import profile.login.data.AuthUser
import it.mivenia.android.profile.login.domain.model.SessionCookie
import java.io.InputStreamReader
import n40.f0_2
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import repository.RxDataSource
import t40.a_2

private const val TAG = "SessionInterceptor"

/**
 * Compared with the "code" value in the JSON body, not with the HTTP status line.
 */
private const val HTTP_UNAUTHORIZED = 401

internal class SessionInterceptor(
    private val userProvider: UserManager,
    private val appPrefs: ListStorage,
    private val profileRepository: RxDataSource,
    private val logger: RequestCallback
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // Only 2xx responses are inspected, so a real HTTP 401 status passes through untouched.
        if (response.isSuccessful) {

            /**
             * SIDE EFFECTS FOR DETECT UNAUTHORIZED REQUESTS AND NEED LOGIN AGAIN
             */
            // get the response body in memory
            val responseBody = response.body!!
            // bytes() reads and closes the body, so the response is rebuilt from these bytes;
            // otherwise the caller would receive an already consumed body.
            val bodyBytes = responseBody.bytes()
            response = response.newBuilder()
                .body(bodyBytes.toResponseBody(responseBody.contentType()))
                .build()
            // A second body is built from the same bytes, so parsing it leaves the returned
            // response unread.
            val responseBodyCopy = response.newBuilder()
                .body(bodyBytes.toResponseBody(responseBody.contentType()))
                .build()
                .body!!
            val inputStream = responseBodyCopy.source().inputStream()

            // peek the status code from the http json response
            var codeUnauthorized = -1
            try {
                // For example, {"status":"ok","code":401} begins the object, skips "status" and
                // its value, reads 401 and stops.
                JsonReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                    var objectBegun = false
                    while (reader.hasNext()) {
                        val token = reader.peek()
                        // Only the outermost object is entered; nested objects are skipped whole
                        // as values.
                        if (token == JsonToken.BEGIN_OBJECT && !objectBegun) {
                            reader.beginObject()
                            objectBegun = true
                            continue
                        }
                        if (token == JsonToken.NAME) {
                            // For a non-matching name, the loop continues and the next peek sees
                            // its value, which the skipValue branch discards.
                            if (!"code".equals(reader.nextName(), ignoreCase = true)) {
                                continue
                            }
                            try {
                                // If nextString cannot return the value, the IllegalStateException
                                // is swallowed and the code stays -1; other exceptions reach the
                                // outer catch.
                                codeUnauthorized = Integer.valueOf(reader.nextString()).toInt()
                            } catch (_: IllegalStateException) {
                            }
                        } else if (token != JsonToken.END_DOCUMENT) {
                            // A non-object top level, such as an array, is skipped whole, which
                            // ends the loop with no code found.
                            reader.skipValue()
                            continue
                        }
                        // Reached after the "code" field or at END_DOCUMENT, so later fields are
                        // never read.
                        break
                    }
                }
            } catch (e: Exception) {
                // Parse failures are only logged; codeUnauthorized keeps its last value and the
                // original response is still returned.
                logger.onNetworkError(e)
            }

            // compares unauth state
            if (codeUnauthorized == HTTP_UNAUTHORIZED) {

                logger.onResult(TAG,"Session cookies expired, executing a new login")

                // get session user
                val user = userProvider.currentUser
                // Without a refresh token, no login is attempted and the 401-coded response is
                // returned as is.
                val authToken = user?.refreshToken

                // start login operation
                if (user != null && user.isAuthenticated() && authToken != null) {

                    // execute the login operation in background
                    val loginOperation =
                        profileRepository.getByRequest(
                            RefreshTokenModel(authToken, appPrefs.appInstallationGuid)
                        )

                    // Any exception from the login is logged and turned into null, which leads to
                    // the login-failed branch.
                    var authUser = try {
                        a_2.a(
                            loginOperation
                                .h(f0_2.a_2.a)
                        ) as AuthUser?
                    } catch (e: Exception) {
                        logger.onResult(TAG,e.message ?: "")
                        null
                    }

                    authUser?.let {

                        // create a new request again with the new session cookies
                        val refreshSession = userProvider.currentUser?.sessionCookies!!
                        // header replaces any Cookie header already on the request instead of
                        // adding a second one.
                        val reloadRequest = request.newBuilder()
                            .header("Cookie", SessionCookie.joinCookies(refreshSession))
                            .build()

                        // return to the current response for reload the original response
                        val refreshedResponse = chain.proceed(reloadRequest)
                        // The retry goes down the remaining chain without passing through this
                        // interceptor again, so it cannot refresh twice.
                        return refreshedResponse

                    } ?: kotlin.run {

                        // login is failed return to login form
                        logger.onResult(TAG,"Login is failed, better return to login form")
                    }
                }

            }

        }

        return response
    }
}
