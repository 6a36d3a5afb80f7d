/*
 * Shows a list of MenuItem2 rows, each in a new ProfileSelectorView whose clicks pass the item to
 * the constructor's callback. submitList compares old and new lists with MenuItemDiffCallback, and
 * each bound holder fills its selector from one item.
 */
package profile

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.profile.widget.ProfileSelectorView
import app.menu.MenuItem2
import theme.resolveColorInteractive
import theme.resolveColorOnSurfaceHighContrast
import theme.resolveColorOnSurfaceMediumContrast
import app.ui.ext.setEndIconRes

internal class ProfileMenuAdapter(
    private val onItemClick: (MenuItem2) -> Unit,
) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(MenuItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ProfileSelectorView(parent.context)
        return ProfileSelectorViewHolder(
            selectorView = itemView,
            onMenuSectionClickListener = onItemClick,
        ).apply {
            // bind sets the value text, badge and end icon only when they are non-null and never
            // clears them, so a reused holder could keep an earlier item's values. Turning
            // recycling off stops holders from being reused.
            this.setIsRecyclable(false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast to ProfileSelectorViewHolder
        // holds.
        val item = getItem(position)
        (holder as ProfileSelectorViewHolder).bind(item)
    }

    /**
     * Both checks use equals, so an item whose content changes counts as removed and inserted
     * rather than updated in place.
     */
    private object MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {
        override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
            return oldItem == newItem
        }
    }

    private class ProfileSelectorViewHolder(
        private val selectorView: ProfileSelectorView,
        private val onMenuSectionClickListener: (MenuItem2) -> Unit,
    ) : RecyclerView.ViewHolder(selectorView) {

        companion object {
            const val viewType = 0
        }

        /**
         * Bind data to this holder
         */
        fun bind(item: MenuItem2) {
            selectorView.setLabelText(selectorView.context.getString(item.labelText))
            // labelIcon goes in through setLabelTextAppearance with the medium-contrast color. The
            // value text gets the interactive color and its end icon the high-contrast one.
            selectorView.setLabelTextAppearance(item.labelIcon, selectorView.context.resolveColorOnSurfaceMediumContrast())

            item.valueText?.let { selectorView.setValueText(it) }
            item.badgeText?.let { selectorView.setBadgeIcon(it) }
            item.valueIcon?.let {
                selectorView.binding.selectorValue.setEndIconRes(it, selectorView.context.resolveColorOnSurfaceHighContrast())
            }
            selectorView.binding.selectorValue.setTextColor(selectorView.context.resolveColorInteractive())

            // A new listener is set on each bind and captures the item being bound.
            selectorView.setOnClickListener { onMenuSectionClickListener.invoke(item) }
        }
    }
}
