package it.mivenia.android.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Counters returned together with the results.
 */
@Serializable
@KeepGsonModel
data class Counts(

  /**
   * Total number of items matching a query and found by the engine.
   */
  @SerialName("found")
  @SerializedName("found")
  val total: Int
)
