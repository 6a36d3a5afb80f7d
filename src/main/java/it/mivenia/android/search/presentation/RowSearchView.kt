/*
 * Builds one recent-search row: the constructor inflates the row layout into this FrameLayout,
 * fetches each child view by id, bundles them in a StubCardBinding, and the DetailViews properties
 * and setters then read and write through that binding. Construction also picks the background and
 * inflates the map placeholder, so mapView returns a view as soon as the constructor ends. The
 * binding is assigned once in init, and every view accessor depends on it.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.StubCardBinding
import com.google.android.material.card.MaterialCardView
import search.results.RowSearch
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import app.search.async.DetailViews
import styleables.ContactButtonsStyleable
import app.core2.getSelectableBackgroundId
import r2.ViewFinder as ViewLookup

class RowSearchView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), DetailViews {

    /**
     * Assigned once in init; every view property and setter goes through it.
     */
    private val binding: StubCardBinding

    var filters: List<RowSearch.Property>? = null

    override val imageView: ImageView get() = binding.image
    override val detailView: TextView get() = binding.title
    override val priceView: TextView get() = binding.subtitle
    override val titleView: TextView get() = (binding.badge as TextView)
    override val typeView: TextView get() = (binding.extra as TextView)
    override val imageContainer: MaterialCardView get() = (binding.card as MaterialCardView)

    var map: View? = null
    /**
     * Throws NullPointerException if map has been set back to null after init.
     */
    override val mapView: View
        get() = map!!

    init {
        LayoutInflater.from(context).inflate(R.layout.recent_search_item_layout, this)

        // Looks up a view of the inflated layout, failing on the first one that is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewLookup.findChild(id, this)
            // A null lookup raises NullPointerException whose message ends with the resource name
            // of the missing id, so the first absent view stops construction.
            return found as T? ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )
        }

        val recentSearchDetail: TextView = requireChild(R.id.recent_search_detail)
        val recentSearchImage: ImageView = requireChild(R.id.recent_search_image)
        val recentSearchMapImageContainer: MaterialCardView = requireChild(R.id.recent_search_map_image_container)
        val stub: ViewStub = requireChild(R.id.recent_search_map_stub)
        val recentSearchPrice: TextView = requireChild(R.id.recent_search_price)
        val recentSearchTitle: TextView = requireChild(R.id.recent_search_title)
        val recentSearchType: TextView = requireChild(R.id.recent_search_type)
        val relativeLayoutRecentSearch: ConstraintLayout = requireChild(R.id.relative_layout_recent_search)
        // The views are passed by position, so reordering these arguments changes which view each
        // binding property returns.
        binding = StubCardBinding(
            this,
            recentSearchDetail,
            recentSearchImage,
            recentSearchMapImageContainer,
            stub,
            recentSearchPrice,
            recentSearchTitle,
            recentSearchType,
            relativeLayoutRecentSearch
        )

        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, ATTRIBUTES)
            arr.getInteger(0, 0)
            arr.recycle()
        }
        val defaultBackground = context.getSelectableBackgroundId()
        // The selectable background applies only when no attributes are given; with attributes the
        // android:background resource is used, and a missing one yields id 0, which
        // setBackgroundResource treats as no background.
        if (attrs != null) {
            val backgroundArr = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
            val backgroundId = backgroundArr.getResourceId(0, 0)
            setBackgroundResource(backgroundId)
            // Each TypedArray is recycled right after reading so its storage can be reused.
            backgroundArr.recycle()

            val styleArr = context.obtainStyledAttributes(attrs, ATTRIBUTES)
            styleArr.getInteger(0, 0)
            styleArr.recycle()
        } else {
            setBackgroundResource(defaultBackground)
        }

        // The map is inflated up front and does not take clicks itself
        AppProvider.mapProvider().inflateMapView(stub)
        // The stub goes to the map provider before it is inflated; ViewStub.inflate removes the
        // stub from the hierarchy, so a second inflate on it would throw.
        this.map = stub.inflate()
        map?.isClickable = false
    }

    /**
     * setDetail writes the same view detailView returns; setPrice, setTitle and setType likewise
     * match priceView, titleView and typeView.
     */
    fun setDetail(s: String?) {
        binding.title.text = s
    }

    fun setPrice(s: String?) {
        binding.subtitle.text = s
    }

    fun setTitle(s: String?) {
        (binding.badge as TextView).text = s
    }

    fun setType(s: String?) {
        (binding.extra as TextView).text = s
    }

    private companion object {
        private val ATTRIBUTES = ContactButtonsStyleable.ATTRIBUTES
    }
}
