/*
 * Every field has a default, so Greylist() gives null id and adDbId and status 0.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
data class Greylist(
    val id: Long? = null,
    val adDbId: Long? = null,
    val status: Int? = 0,
)
