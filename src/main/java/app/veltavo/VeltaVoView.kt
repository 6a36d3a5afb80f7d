package app.veltavo

/**
 * Callbacks raised from the tour page's JavaScript to toggle fullscreen.
 */
interface VeltaVoView {
    fun enterFullscreen()
    fun exitFullscreen()
}
