package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable
import uf.b_2

/**
 * All fields default to null, so any key may be absent.
 */
@Serializable
@KeepGsonModel
data class ParticipantExtraInfo(
    @b_2("avatar") val avatar: String? = null,
    @b_2("city") val city: String? = null,
    @b_2("agency") val agency: String? = null,
)
