/*
 * Inflates a titled horizontal list of similar ads into this vertical LinearLayout and lets the
 * caller attach the list adapter once. Both the title and the list view are required; construction
 * throws if either is missing from the layout.
 */
package it.mivenia.android.ad.detail.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ad.list.AdAdapter as AdsListAdapter
import analytics.braze.SearchUtils
import app.ui.binding.VariantContentBinding
import it.mivenia.android.widget.HorizontalListView
import lu.lorbevan.android.R

/**
 * Represents list of similar ads.
 *
 */
class AdSimilarAdsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: VariantContentBinding

    /**
     * Only an assignment made while the field is still null takes effect. Once an adapter is
     * stored, later assignments, including null, are ignored and the list keeps that adapter.
     */
    var adAdapter: AdsListAdapter? = null
        set(value) {
            if (field == null) {
                field = value
                (binding.footerView as HorizontalListView).adapter = field
            }
        }

    init {
        LayoutInflater.from(this.context).inflate(R.layout.ad_detail_similar_ads, this)
        val title = SearchUtils.findChildViewById(R.id.detail_features_title, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.detail_features_title)
            )
        val similarAds = SearchUtils.findChildViewById(R.id.similar_ads_view, this) as HorizontalListView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.similar_ads_view)
            )
        binding = VariantContentBinding(this, title, similarAds, 1)

        setBackgroundColor(SearchUtils.resolveColorSurface(context))
        orientation = VERTICAL

        // With nested scrolling disabled, the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        binding.footerView.isNestedScrollingEnabled = false
    }
}
