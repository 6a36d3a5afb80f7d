/*
 * Forwards each swipe-to-refresh gesture to the fragment's refreshThreads on every onRefresh
 * callback.
 */
package messaging.threads

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ThreadsRefreshListener(private val fragment: MessagingThreadsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshThreads()
    }
}
