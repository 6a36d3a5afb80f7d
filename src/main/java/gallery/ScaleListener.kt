/*
 * Callback that reports whether the displayed image is currently scaled.
 */
package gallery

interface ScaleListener {
    fun onScaleChanged(scaled : Boolean)
}
