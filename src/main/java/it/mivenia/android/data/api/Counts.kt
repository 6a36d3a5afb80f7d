package it.mivenia.android.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uf.JsonFieldName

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
  @JsonFieldName("found")
  val total: Int
)
