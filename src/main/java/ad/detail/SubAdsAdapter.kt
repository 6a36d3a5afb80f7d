/*
 * RecyclerView adapter that shows each sub-ad in a SubAdMapView and reports clicks through the
 * supplied callback. Each bind sets the click handler, fills the view from the ad and sets its
 * size. The width is the screen width minus a margin, or the fixed adview_map_width on tablets.
 * The height matches the parent.
 */
package ad.detail

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.SubAdMapView
import app.core2.isTablet
import it.mivenia.android.ad.domain.model.Ad
import lu.lorbevan.android.R

class SubAdsAdapter(val ads: List<Ad>, val onAdClickListener: (Ad) -> Unit) :
    RecyclerView.Adapter<SubAdsAdapter.ViewHolder>() {
    override fun getItemCount() = ads.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val adView: SubAdMapView = holder.adView
        val ad: Ad = ads[position]
        val maxVisibleItems = 1
        // With exactly one ad, the single-item margin is subtracted. With two or more ads, the
        // multiple-items margin is subtracted.
        val isSingle = ads.size == maxVisibleItems
        adView.rootView.setOnClickListener { holder.onSubAdClickListener(ad) }
        adView.helper.bind(ad)
        adView.layoutParams = FrameLayout.LayoutParams(
            adView.context.resources.displayMetrics.widthPixels
                    - adView.resources.getDimensionPixelSize(
                if (isSingle) R.dimen.map_search_page_single_item_margin else R.dimen.map_search_page_multiple_items_margin
            ), ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            width = if (adView.resources.isTablet()) adView.resources.getDimensionPixelSize(
                R.dimen.adview_map_width
            ) else width

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SubAdMapView(parent.context), onAdClickListener)
    }

    class ViewHolder(val adView: SubAdMapView, val onSubAdClickListener: (Ad) -> Unit) :
        RecyclerView.ViewHolder(adView) {
        companion object {
            internal const val viewType = 0
        }
    }
}
