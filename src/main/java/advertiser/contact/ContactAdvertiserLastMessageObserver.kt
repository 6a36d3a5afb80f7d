/*
 * Handles the result of the last-message lookup for the contact-via-messaging fragment. Completion
 * or an error hides the fragment's progress, and an error is also logged. Each emitted item is
 * cast to MessagingThread. Its last message's direction is mapped, OUTGOING to OUTGOING and
 * anything else to INCOMING, and tracked as a ContactEvent before the thread is shown as the ad
 * summary.
 */
package advertiser.contact

import observers.BaseSubscriber
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingFragment
import messaging4.MessagingThread
import zalroRia.ContactEvent
import app.analytics2.AnalyticsManager
import logging.Log2

internal class ContactAdvertiserLastMessageObserver(private val fragment: ContactAdvertiserViaMessagingFragment) :
    BaseSubscriber() {

    override fun onComplete() {
        fragment.hideProgress()
    }

    public override fun onError(e: Throwable) {
        fragment.hideProgress()
        Log2.logException("ContactAdvertiserLastMessageFragment", e)
    }

    public override fun onNext(o: Any?) {
        val thread = o as MessagingThread
        val presenter = fragment.presenter
        val direction =
            if (thread.lastMessage.direction == MessagingThread.Message.Direction.OUTGOING) {
                ContactEvent.Direction.OUTGOING
            } else {
                ContactEvent.Direction.INCOMING
            }
        val event = ContactEvent(direction)
        AnalyticsManager.track(event)
        presenter.view.showAdSummary(thread)
    }
}
