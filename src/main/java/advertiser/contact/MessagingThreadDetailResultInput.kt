/*
 * Carries the same four values that showMessagingThread takes: a last messaging thread, the
 * contact arguments, and an optional agency and agent.
 */
package advertiser.contact

import app.contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

data class MessagingThreadDetailResultInput(
    val lastMessagingThread: LastMessagingThread,
    val contactArguments: ContactArguments,
    val agency: Agency?,
    val agent: Agent?
)
