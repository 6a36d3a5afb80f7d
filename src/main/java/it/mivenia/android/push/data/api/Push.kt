/*
 * JSON model of one push entry, whose properties take the keys named in their annotations; since
 * the properties are private, they surface only through the generated equals, hashCode and
 * toString.
 */
package it.mivenia.android.push.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import json.JsonFieldName

@KeepGsonModel
data class Push(
    @JsonFieldName(value = "totAds")
    private val adsCount: Int,

    @JsonFieldName(value = "totViews")
    private val viewsCount: Int,

    @JsonFieldName(value = "timestamp")
    private val timestamp: Long,

    @JsonFieldName(value = "imageUrl")
    private val imageUrl: String,
)
