/*
 * Checks that a conversation parsed by Gson from API-shaped JSON becomes, through toThreadSummary
 * called with the viewer's uuid, a summary that names the other participant and carries the last
 * message's direction and text, the block flag and the active flag. The thread helper fills one
 * JSON template with the status, author, text and ad it is given, and the single test reads two
 * variants of that template.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.Gson
import messaging4.MessagingThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A conversation as the API sends it, seen in the conversation list by one of its participants. */
class MessageThreadMapperTest {
    /**
     * The status and ad values are pasted into the JSON unquoted, so callers pass a quoted string,
     * an object or null. A null text becomes JSON null because let skips the quoting.
     */
    private fun thread(status: String, author: String, text: String?, ad: String = "null") = Gson().fromJson(
        """{"id":"t1","createdAt":1,"updatedAt":2,"status":$status,"unread":1,"ad":$ad,
           "participants":[
             {"uuid":"me","fullName":"Anna","lastRead":0,"type":"PRIVATE","extra":{}},
             {"uuid":"ag","fullName":"Agence Kirchberg","lastRead":0,"type":"AGENCY","extra":{}}],
           "messages":[{"id":9,"author":"$author","textPlain":${text?.let { "\"$it\"" }},"createdAt":5,
             "status":"not-read","attachments":[{"id":1,"filename":"plan.pdf","url":"u","mimeType":"application/pdf","message":{}}]}]}""",
        MessageThread::class.java,
    )

    @Test
    fun theOtherParticipantTheLastMessageAndTheBlockStatus() {
        // "me" is the viewer, so the agency is the other participant. The plain status "fraud"
        // counts as blocked. An author other than the viewer makes the message incoming. With no
        // text, the attachment's filename is what the summary shows. A null ad still leaves the
        // thread active.
        val incoming = thread("\"fraud\"", author = "ag", text = null).toThreadSummary("me")!!
        assertEquals("Agence Kirchberg", incoming.participant.name)
        assertEquals(MessagingThread.Participant.Type.AGENCY, incoming.participant.type)
        assertTrue(incoming.participant.isBlocked)
        assertEquals(MessagingThread.Message.Direction.INCOMING, incoming.lastMessage.direction)
        assertEquals("plan.pdf", incoming.lastMessage.text)
        assertTrue(incoming.lastMessage.isUnread)
        assertTrue(incoming.isActive)

        // An object status, even one of type "blocked", does not mark the participant blocked
        // here. An ad with isActive false makes the whole thread inactive.
        val outgoing = thread("""{"type":"blocked","reason":"pending"}""", author = "me", text = "Bonjour",
            ad = """{"id":"7","price":"450 000 €","title":"Maison","isActive":false}""").toThreadSummary("me")!!
        assertFalse(outgoing.participant.isBlocked)
        assertEquals(MessagingThread.Message.Direction.OUTGOING, outgoing.lastMessage.direction)
        assertEquals("Bonjour", outgoing.lastMessage.text)
        assertFalse(outgoing.isActive)
    }
}
