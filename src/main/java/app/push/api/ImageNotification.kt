package app.push.api

import uf.b_2

/**
 * Information about the rich content notification.
 *
 * @param imageUrl URL of the image of the notification.
 */
data class ImageNotification(@field:b_2("imageUrl") val imageUrl: String?)
