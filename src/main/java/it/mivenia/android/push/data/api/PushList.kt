/*
 * JSON model that wraps the Push entries found under the key "list".
 */
package it.mivenia.android.push.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import json.JsonFieldName

@KeepGsonModel
data class PushList(
    @JsonFieldName(value = "list")
    private val list: MutableList<Push>,
)
