package app.veltavo

/**
 * Fullscreen callbacks that the virtual tour JavaScript bridge invokes on the main thread.
 */
interface VirtualTourView {
    fun enterFullscreen()
    fun exitFullscreen()
}
