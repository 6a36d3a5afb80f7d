package it.mivenia.android.privacy.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Represent a given license for a [Library].
 */
@KeepGsonModel
data class License(
    val name: String,
    val url: String
)
