/*
 * Navigation event carrying one ImageMessageUiModel; prints as ImageGallery(…).
 */
package app.navigation

import app.chat.message.ImageMessageUiModel

data class ImageGalleryRoute(val imageMessage: ImageMessageUiModel) : NavEvent {
    override fun toString() = "ImageGallery(imageMessage=$imageMessage)"
}
