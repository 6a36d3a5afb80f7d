/*
 * Models the thread's ad panel as either hidden or showing ad data along with whether the thread
 * is active.
 */
package messaging.thread.detail

import messaging4.MessagingThread

sealed interface AdState {

    object Hidden : AdState

    data class AdVisible(val adInfo: MessagingThread.Ad, val isThreadActive: Boolean) : AdState
}
