package app.push.api

import com.google.gson.annotations.SerializedName


/**
 * Information about the text-based notification.
 *
 * @param title Title of the notification.
 * @param body Message of the notification.
 */
data class TextNotification(
        @field:SerializedName("title") val title: String,
        @field:SerializedName("body") val body: String)
