package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.UiUtils
import styleables.ContactButtonsStyleable
import app.ui.binding.HorizontalListViewBinding
import app.ui.binding.SeparatorBinding
import app.ui.binding.ShowAllHeaderBinding
import app.ui.view.ViewUtils
import it.mivenia.android.widget.recyclerview.SmoothRecyclerView
import lu.lorbevan.android.R
import ui.recycler.ListDividerDecoration
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class HorizontalListView(context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: HorizontalListViewBinding

    /**
     * The header title text.
     */
    var title: String? = null
            set(value) {
                binding.header.titleView.text = value
                field = value
            }

    /**
     * The text of the "Show All" button.
     */
    var showAllText: String? = null
            set(value) {
                binding.header.showAllView.text = value
                field = value
            }

    init {
        // Inflating with this view as root attaches the layout directly, so the lookups below
        // search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_list_view, this)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val headerLayout = ViewUtils.findChildViewById(R.id.homepage_header_layout, this)
            ?: missingView(R.id.homepage_header_layout)
        val header = ShowAllHeaderBinding.bind(headerLayout)
        val recyclerView = ViewUtils.findChildViewById(R.id.recycler_view, this) as SmoothRecyclerView?
            ?: missingView(R.id.recycler_view)
        val separatorLayout = ViewUtils.findChildViewById(R.id.separator_layout, this)
            ?: missingView(R.id.separator_layout)
        binding = HorizontalListViewBinding(this, header, recyclerView,
                SeparatorBinding(separatorLayout, separatorLayout, 4))
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        orientation = VERTICAL
        
        // Without attributes, the RecyclerView gets no layout manager, divider or snapping here.
        if (attrs != null) {
            // Attributes are read by index, so the indices 0 to 6 must follow the order of
            // ContactButtonsStyleable.horizontalListView.
            val array = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.horizontalListView, DEFAULT_FLAGS, 0)
            title = array.getString(5)
            setTitleAllCaps(array.getBoolean(6, false))
            setTitleVisible(array.getBoolean(4, true))
            setSeparatorVisible(array.getBoolean(1, false))
            setShowAllVisible(array.getBoolean(2, true))
            // If the attribute is absent, the default "show all" string is used.
            showAllText = array.getString(3)
                    ?: context.getString(R.string._vedi_tutti)
            val dividerDrawable = array.getResourceId(0, R.drawable.list_divider)

            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.layoutManager = layoutManager
            // Adapter content changes will not make the RecyclerView re-measure its own size.
            binding.recyclerView.setHasFixedSize(true)
            val decoration = ListDividerDecoration()
            decoration.cachedHeight = ViewGroup.LayoutParams.MATCH_PARENT
            decoration.divider = UiUtils.getDrawable(context, dividerDrawable)
            decoration.orientation = LinearLayoutManager.HORIZONTAL
            binding.recyclerView.addItemDecoration(decoration)

            // Snap to the start edge of the RecyclerView
            GravitySnapHelper(Gravity.START).apply {
                snapLastItem = true
                attachToRecyclerView(binding.recyclerView)
            }

            // Recycle only after the last read, because reading a recycled TypedArray fails.
            array.recycle()
        }

        // 16 dp converted to pixels, for example 32 px at density 2.0. The same value pads the
        // title, the "show all" button and the list content.
        val padding = UiUtils.scaleByDensity(context, 16f).toInt()
        binding.header.titleView.setPaddingRelative(padding, padding, padding, padding)
        binding.header.showAllView.setPaddingRelative(padding, padding, padding, padding)
        setContentPaddingHorizontal(padding, padding)
    }

    /**
     * Set the start and end padding for list content.
     *
     * @param start the start padding value.
     * @param end the end padding value.
     */
    fun setContentPaddingHorizontal(start: Int, end: Int) {
        with(binding.recyclerView) {
            setPaddingRelative(start, 0, end, 0)
            // Items can scroll through the padding, while the first and last items still rest
            // inset from the edges.
            clipToPadding = false
        }
    }

    /**
     * Set the recycler-view nested scrolling.
     *
     * @param enabled `true` for enabling, `false` otherwise.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // This sets the flag on the inner RecyclerView, not on this layout.
        binding.recyclerView.isNestedScrollingEnabled = enabled
    }

    /**
     * The list data adapter.
     */
    var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
            set(value) {
                binding.recyclerView.setAdapter(value)
                field = value
            }

    //region Visibility

    /**
     * Set the visibility of the header title text.
     *
     * @param value `true` to show, `false` to hide.
     */
    fun setTitleVisible(value: Boolean) {
        binding.header.titleView.isVisible = value
    }

    /**
     * Set the visibility of the separator view.
     *
     * @param value `true` to show, `false` to hide.
     */
    fun setSeparatorVisible(value: Boolean) {
        binding.separator.separator.isVisible = value
    }

    /**
     * Set the visibility of the "show all" action button.
     *
     * @param value `true` to show, `false` to hide.
     */
    fun setShowAllVisible(value: Boolean) {
        binding.header.showAllView.isVisible = value
    }

    /**
     * Set whether the title uses all caps.
     *
     * @param value `true` to use all caps, `false` otherwise.
     */
    fun setTitleAllCaps(value: Boolean) {
        binding.header.titleView.isAllCaps = value
    }

    //endregion

    //region Members

    fun setOnShowAllClickListener(listener: (View) -> Unit) {
        binding.header.showAllView.setOnClickListener(listener)
    }

    companion object {
        /**
         * Passed as defStyleAttr, where 0 means no default style attribute is applied.
         */
        const val DEFAULT_FLAGS: Int = 0
    }

    //endregion
}
