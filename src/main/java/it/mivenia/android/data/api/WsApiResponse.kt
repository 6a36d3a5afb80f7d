package it.mivenia.android.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Full response of a web service call.
 */
@Serializable
@KeepGsonModel
data class WsApiResponse<T>(

  /**
   * Description of the specific message of the response.
   */
  @SerializedName("message")
  val message: String? = null,

  /**
   * Results carried by the response.
   */
  @SerializedName("results")
  val results: T? = null,

  /**
   * Total number of given record(s).
   */
  @SerialName("counts")
  @SerializedName("counts")
  val count: Counts? = null
)
