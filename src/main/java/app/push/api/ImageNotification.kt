package app.push.api

import com.google.gson.annotations.SerializedName


/**
 * Information about the rich content notification.
 *
 * @param imageUrl URL of the image of the notification.
 */
data class ImageNotification(@field:SerializedName("imageUrl") val imageUrl: String?)
