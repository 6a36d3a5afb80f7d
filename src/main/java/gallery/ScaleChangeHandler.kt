/*
 * Reports scaled whenever the zoom differs from exactly 1f, so 1.0 gives false.
 */
package gallery

class ScaleChangeHandler(val owner : ImageGalleryAdapter) : (Number) -> Unit{
    override fun invoke(scale: Number) {
        owner.listener?.onScaleChanged(scale.toFloat() != 1f)
    }
}
