/*
 * Navigation event carrying one MessagingThread; prints as ReportUser(thread=…).
 */
package app.navigation

import messaging4.MessagingThread

data class ReportUserRoute(val thread: MessagingThread) : NavEvent {
    override fun toString() = "ReportUser(thread=$thread)"
}
