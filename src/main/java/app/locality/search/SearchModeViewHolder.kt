package app.locality.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import app.locality.search3.SearchMode
import lu.lorbevan.android.R

/**
 * Base [RecyclerView.ViewHolder] containing the basic prerequisites for showing a full
 * [SearchMode] with its icon and its title. Applies a listener to the internal [itemView] to
 * delegate it to the owner with the right [SearchMode] parameter attached.
 */
open class SearchModeViewHolder(
    itemView: View,
    private val itemClickListener: (SearchMode) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Resource ids for one mode; only SearchModeSubtitleHolder uses the subtitle.
     */
    data class Specs(
        val searchMode: SearchMode,
        @DrawableRes
        val icon: Int,
        @StringRes
        val title: Int,
        @StringRes
        val subtitle: Int,
        val isNew: Boolean
    )
    
    companion object {
        /** [Specs] under the names the adapter builds them by; the info flag shows the badge. */
        @Suppress("FunctionName")
        fun SearchModeSpecs(
            mode: SearchMode,
            @DrawableRes imageDrawable: Int,
            @StringRes titleStringRes: Int,
            @StringRes descriptionStringRes: Int,
            hasInfoDescriptionEnabled: Boolean
        ) = Specs(mode, imageDrawable, titleStringRes, descriptionStringRes, hasInfoDescriptionEnabled)
    }

    private val iconView: ImageView = itemView.findViewById(R.id.search_mode_icon)
    private val titleView: TextView = itemView.findViewById(R.id.search_mode_title)
    /**
     * The layout must contain all three views, or construction throws.
     */
    private val newBadge: Chip = itemView.findViewById(R.id.search_mode_badge_new)
    
    /**
     * Bind the [specs].
     */
    open fun bind(specs: Specs) {
        iconView.setImageResource(specs.icon)
        titleView.setText(specs.title)
        /**
         * GONE rather than INVISIBLE, so a hidden badge takes no space.
         */
        newBadge.visibility = if (specs.isNew) View.VISIBLE else View.GONE
        /**
         * Replaced on each bind, so a recycled holder reports the mode it now shows.
         */
        itemView.setOnClickListener {
            itemClickListener(specs.searchMode)
        }
    }
}
