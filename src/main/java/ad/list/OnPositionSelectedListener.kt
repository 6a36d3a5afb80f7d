package ad.list

/**
 * Listener notified with a selected position.
 */
interface OnPositionSelectedListener {

    /**
     * @param position the selected position.
     */
    fun onPositionSelected(position: Int)
}
