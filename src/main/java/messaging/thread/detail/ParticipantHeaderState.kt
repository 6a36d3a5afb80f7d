/*
 * Data shown in the thread's participant header; only the name and type are required.
 */
package messaging.thread.detail

import messaging4.MessagingThread

data class ParticipantHeaderState(
    val name: String,
    val description: String?,
    val avatar: String?,
    val type: MessagingThread.Participant.Type
) {

    /**
     * The output is labelled Visible rather than with the class name.
     */
    override fun toString(): String =
        "Visible(name=$name, description=$description, avatar=$avatar, type=$type)"
}
