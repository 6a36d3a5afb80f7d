package ui.swipe

/**
 * The position may be RecyclerView.NO_POSITION if the holder was already unbound.
 */
interface ItemDismissListener {
    /**
     * Called when an item has been swiped away.
     *
     * @param position  The position of the dismissed item.
     */
    fun onItemDismiss(position: Int)
}
