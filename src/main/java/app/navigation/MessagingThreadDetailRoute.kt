/*
 * Navigation event carrying one MessagingThread; prints as MessagingThreadDetail(…).
 */
package app.navigation

import messaging4.MessagingThread

data class MessagingThreadDetailRoute(val thread: MessagingThread) : NavEvent {
    override fun toString() = "MessagingThreadDetail(thread=$thread)"
}
