/*
 * A main view showing loading, content, or a messaging thread's ad summary.
 */
package advertiser.contact

import app.main.MainViewCallbacks
import messaging4.MessagingThread

interface ContactAdvertiserScreen : MainViewCallbacks {
    fun showLoading()
    fun showContent()
    fun showAdSummary(thread: MessagingThread)
}
