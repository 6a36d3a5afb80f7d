/*
 * A feedback screen that can also show an empty state.
 */
package advertiser.contact

import feedback2.FeedbackScreen

interface ContactErrorView : FeedbackScreen {
    fun showEmptyState()
}
