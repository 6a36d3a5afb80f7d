package app.push.api

import uf.b_2

/**
 * Information about the text-based notification.
 *
 * @param title Title of the notification.
 * @param body Message of the notification.
 */
data class TextNotification(
        @field:b_2("title") val title: String,
        @field:b_2("body") val body: String)
