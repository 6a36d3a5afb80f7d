/*
 * Navigation event carrying one MessagingThread; prints as Thread(thread=…).
 */
package app.navigation

import messaging4.MessagingThread

data class ThreadRoute(val thread: MessagingThread) : NavEvent {
    override fun toString() = "Thread(thread=$thread)"
}
