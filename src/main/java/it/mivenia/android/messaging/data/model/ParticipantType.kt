package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable
import uf.b_2

@Serializable
@KeepGsonModel
enum class ParticipantType {
    @b_2("PRIVATE")
    PRIVATE,

    @b_2("AGENT")
    AGENT,

    @b_2("AGENCY")
    AGENCY;
}
