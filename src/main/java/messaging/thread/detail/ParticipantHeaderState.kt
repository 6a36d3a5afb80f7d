package messaging.thread.detail

import messaging4.ThreadUiState

data class ParticipantHeaderState(
    val name: String,
    val description: String?,
    val avatar: String?,
    val type: ThreadUiState.Content.ParticipantType
) {

    /**
     * The output starts with "Visible" instead of the class name. Anything matching logged text
     * must expect that.
     */
    override fun toString(): String =
        "Visible(name=$name, description=$description, avatar=$avatar, type=$type)"
}
