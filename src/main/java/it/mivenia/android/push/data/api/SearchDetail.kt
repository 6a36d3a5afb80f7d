package it.mivenia.android.push.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import json.JsonFieldName

/**
 * [SearchDetail] to provide detail informations about a Search object.
 */
@KeepGsonModel
data class SearchDetail(
    @JsonFieldName("search")
    val search: Map<String, Any>,

    /**
     * The timestamp of this search request.
     */
    @JsonFieldName("timestamp")
    val timestamp: Long,

    /**
     * Assigned notification ID.
     */
    @JsonFieldName("notificationId")
    val notificationId: String?,
)
