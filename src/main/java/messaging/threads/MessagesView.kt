/*
 * Callbacks a messages screen exposes to show a thread, clear detail, toggle loading and refresh
 * the list.
 */
package messaging.threads

import messaging4.MessagingThread

interface MessagesView {
    fun hideThreadDetail()
    fun isThreadSelected(): Boolean
    fun showThread(thread: MessagingThread)
    fun showLoading()
    fun hideLoading()
    fun refreshThreadList()
}
