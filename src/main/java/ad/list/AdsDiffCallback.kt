/*
 * Tells DiffUtil how to compare adapter items. Only Item.Ad entries are diffed: they match by
 * model id and count as unchanged when the models are equal. Any other kind of item never matches.
 */
package ad.list

import ad.list.AdAdapter.Item
import androidx.recyclerview.widget.DiffUtil

val AdsDiffCallback = object : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem is Item.Ad && newItem is Item.Ad && oldItem.model.id == newItem.model.id

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem is Item.Ad && newItem is Item.Ad && oldItem.model == newItem.model

    // Builds a partial-update payload. A change in saved state takes priority over a change in
    // gallery index: an ad that goes from unsaved to saved and also moves to another image yields
    // only SaveState. Null is returned when neither changed or when either item is not an ad.
    override fun getChangePayload(oldItem: Item, newItem: Item): Any? = if (oldItem is Item.Ad && newItem is Item.Ad) {
        if (oldItem.model.isSaved() != newItem.model.isSaved())
            SaveState(
                isSaved = newItem.model.isSaved()
            )
        else if (oldItem.model.currentImagePosition != newItem.model.currentImagePosition)
            GalleryImageIndex(index = newItem.model.currentImagePosition)
        else null
    } else null

}
