package app.gallery

import android.view.View

/**
 * Listener that can be notified when a gallery item is clicked.
 */
public fun interface GalleryItemClickListener {

    /**
     * Triggered when a gallery item is clicked.
     *
     * @param position  position of the clicked item in the list.
     * @param thumbView thumbnail view which was clicked.
     */
    public fun onItemClick(position: Int, thumbView: View)
}
