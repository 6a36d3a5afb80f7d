/*
 * Turns a Retrofit response, a WsApiError or a string into an exception message, preferring
 * error-body text, then the body's toString, then a fixed fallback.
 */
package it.mivenia.android.data

import retrofit2.Response as ApiResponse2
import app.network.error.WsApiError

class ApiServerException : Exception {
  constructor(response: ApiResponse2<*>?) : super(messageOf(response))
  constructor(error: WsApiError?) : super(messageOf(error))
  constructor(message: String?) : super(message)

  private companion object {
    fun messageOf(response: ApiResponse2<*>?): String {
      return if (response?.errorBody() != null) {
        // Reading the error body with string() consumes it, so it can't be read again afterwards.
        response.errorBody()!!.string()
      } else response?.body()?.toString() ?: "Missing response body"
    }

    private fun messageOf(error: WsApiError?): String {
      return if (error == null) {
        "Missing response body"
      } else {
        error.displayMessage ?: error.toString()
      }
    }
  }
}
