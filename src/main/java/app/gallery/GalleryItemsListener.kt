package app.gallery

/**
 * Common interface that can be extended by the components that are responsible to render
 * a list of items.
 */
interface GalleryItemsListener<T> {

    /**
     * Set a list of items to be displayed.
     *
     * @param thumbnails    list of items.
     */
    fun setItems(thumbnails: List<T>)

    /**
     * Notify that items dataset is changed and the UI need to be refreshed.
     */
    fun notifyDataSetChanged()
}
