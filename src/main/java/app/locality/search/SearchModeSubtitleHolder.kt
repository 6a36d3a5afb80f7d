/*
 * Adds a subtitle to the base search mode holder. bind first runs the base binding (icon, title,
 * new badge and click listener) and then sets the subtitle string resource.
 */
package app.locality.search

import android.view.View
import android.widget.TextView
import app.locality.search3.SearchMode
import lu.lorbevan.android.R

/**
 * Specialized subclass of [SearchModeViewHolder] binding text resources to the [subtitleView].
 */
class SearchModeSubtitleHolder(
    itemView: View,
    onItemClickListener: (SearchMode) -> Unit
) : SearchModeViewHolder(itemView, onItemClickListener) {
    
    /**
     * Looked up once at construction. The inflated layout must contain this id, or the non-null
     * TextView assignment fails.
     */
    private val subtitleView: TextView = itemView.findViewById(R.id.search_mode_subtitle)
    
    override fun bind(specs: SearchModeViewHolder.Specs) {
        super.bind(specs)
        subtitleView.setText(specs.subtitle)
    }
}
