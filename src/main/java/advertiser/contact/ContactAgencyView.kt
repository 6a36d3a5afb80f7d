/*
 * Callbacks for showing an existing messaging thread with optional agency and agent, showing
 * contact arguments alone, or reporting a failure built around those arguments.
 */
package advertiser.contact

import app.contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

interface ContactAgencyView {
    fun showMessagingThread(messagingThread: LastMessagingThread, arguments: ContactArguments, agency: Agency?, agent: Agent?)
    fun showContactArguments(arguments: ContactArguments)
    fun showContactFailure(arguments: ContactArguments)
}
