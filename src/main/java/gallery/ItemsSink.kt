package gallery

import app.dispatch.DispatchCallback
import app.gallery.GalleryItemsListener

interface ItemsSink<T> : GalleryItemsListener {
    fun setListener(l : DispatchCallback)
}
