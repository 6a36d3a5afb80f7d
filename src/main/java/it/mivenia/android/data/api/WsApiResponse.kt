package it.mivenia.android.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uf.JsonFieldName

/**
 * Full response of a web service call.
 */
@Serializable
@KeepGsonModel
data class WsApiResponse<T>(

  /**
   * Description of the specific message of the response.
   */
  @JsonFieldName("message")
  val message: String? = null,

  /**
   * Results carried by the response.
   */
  @JsonFieldName("results")
  val results: T? = null,

  /**
   * Total number of given record(s).
   */
  @SerialName("counts")
  @JsonFieldName("counts")
  val count: Counts? = null
)
