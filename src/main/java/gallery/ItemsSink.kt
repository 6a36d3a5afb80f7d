/*
 * Gallery item listener that also accepts a dispatch callback through setListener.
 */
package gallery

import app.dispatch.DispatchCallback
import app.gallery.GalleryItemsListener

interface ItemsSink<T> : GalleryItemsListener<T> {
    fun setListener(l : DispatchCallback)
}
