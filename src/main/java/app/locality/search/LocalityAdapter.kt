/*
 * Shows location suggestions as RecyclerView rows inside a header/footer adapter, with the part of
 * each city name that matches the query in bold. Every holder created here gets the adapter itself
 * as its click listener. Binding stores the SuggestionItem in the row's tag, and onClick reads
 * that tag back, tracks an analytics event and passes the suggestion to listener. Items are cast
 * to SuggestionItem when bound and clicked, so only such items may be supplied.
 */
package app.locality.search

import app.analytics2.AnalyticsManager
import app.geo.suggestion.SuggestionItem
import app.search.events.LocationSearchClickedEvent
import app.ui.ext.setStartIconRes
import analytics.braze.SearchUtils
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lu.lorbevan.android.databinding.ItemLocalityBinding
import ui.recycler.HeaderFooterAdapter

class LocalityAdapter : HeaderFooterAdapter<RecyclerView.ViewHolder, Any, Any, Any>(), View.OnClickListener {
    
    var listener: SuggestionClickListener? = null
    
    override fun onCreateItem(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val topView = ItemLocalityBinding.inflate(layoutInflater, parent, false)
    
        // Passing this makes all rows share one click handler; rows are told apart only by the tag
        // set in bindSuggestion.
        val vh = SuggestionHolder(topView, this)
        
        return vh
    }
    
    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindSuggestion(holder as SuggestionHolder, getItem(position) as SuggestionItem)
    }
    
    private fun bindSuggestion(vh: SuggestionHolder, suggestionItem: SuggestionItem) {
        val binding = vh.binding
        val rightView = binding.rightView
        
        // onClick depends on this tag to know which suggestion was tapped.
        vh.itemView.tag = suggestionItem
        val context = rightView.context
        val color = SearchUtils.resolveColorOnSurfaceMediumContrast(context)
        rightView.setStartIconRes(suggestionItem.position, color)
        
        val range = suggestionItem.suggestion.matchingRange
        // With no matching range the name is shown as plain text, and it may be null.
        val cityName: CharSequence? = if (range != null) {
            val full = suggestionItem.suggestion.fullCityName ?: ""
            val boldSpan = StyleSpan(Typeface.BOLD)
            SpannableStringBuilder().apply {
                // The span grows with the appended text and is then narrowed to the matching range
                setSpan(boldSpan, 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(full)
                // An end of 0 or less means the match runs to the end of the text. For "Rome" with
                // end 0, end becomes 4 and the whole name is bold. For an empty name, end stays 0
                // and the span is removed.
                val end = range.end.takeIf { it > 0 } ?: length
                if (end > 0) {
                    // The span is already attached, so this call moves it onto the matching range.
                    setSpan(boldSpan, range.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    removeSpan(boldSpan)
                }
            }
        } else {
            suggestionItem.suggestion.fullCityName
        }
        
        rightView.text = cityName
    }
    
    override fun onClick(v: View) {
        AnalyticsManager.track(LocationSearchClickedEvent)
        
        listener?.onSuggestionClick((v.tag as SuggestionItem).suggestion)
    }
    
    /**
     * View holder implementation for the [RecyclerView] items.
     */
    internal class SuggestionHolder(
        val binding: ItemLocalityBinding,
        onClickListener: View.OnClickListener
    ): RecyclerView.ViewHolder(binding.leftView) {
        
        init {
            itemView.setOnClickListener(onClickListener)
        }
    }
}
