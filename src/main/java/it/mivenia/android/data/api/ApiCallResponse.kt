/*
 * Holds an API call outcome with an optional payload and mutable request parameters; empty()
 * yields a failed, blank-message result.
 */
package it.mivenia.android.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class ApiCallResponse<T>(
  val isSuccessful: Boolean,
  val message: String,
  val response: T? = null,
  var requestParams: Map<String, Any?>? = null,
) {
  companion object {
    fun empty(): ApiCallResponse<Any> {
      return ApiCallResponse(false, "")
    }
  }
}
