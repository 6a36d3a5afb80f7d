/*
 * DiffUtil rules for the carousel: an item keeps its identity by id, and its contents match only
 * if the whole AdUiModel is equal.
 */
package mapsearch.state

import androidx.recyclerview.widget.DiffUtil
import app.ui.model.AdUiModel

object ListingDiffCallback : DiffUtil.ItemCallback<AdUiModel>() {
    override fun areItemsTheSame(oldItem: AdUiModel, newItem: AdUiModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AdUiModel, newItem: AdUiModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Called only for items with the same id but different contents. A save-state change wins, so
     * if both the save state and the image change, only SaveState is sent. Returning null leads to
     * a full rebind.
     */
    override fun getChangePayload(oldItem: AdUiModel, newItem: AdUiModel): Any? {
        return when {
            oldItem.isSaved() != newItem.isSaved() -> {
                SaveState(newItem.isSaved())
            }

            oldItem.currentImagePosition != newItem.currentImagePosition -> {
                GalleryImageIndex(newItem.currentImagePosition)
            }

            else -> null
        }
    }
}
