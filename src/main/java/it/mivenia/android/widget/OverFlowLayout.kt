package it.mivenia.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.resources.isRtl
import lu.lorbevan.android.R
import app.ui.widgets.OverflowLayoutListener

/**
 * Custom layout used to display a group of items and an overflow item
 * in place of the items not visible.
 */
class OverFlowLayout : Flow {
    companion object {
        /**
         * Display all items available in the view.
         *
         * @param layout view object
         */
        fun showAllItems(layout: OverFlowLayout) {
            layout.run {
                if (overflowItems.isEmpty()) {
                    return@run
                }

                parentLayout
                    ?.run {
                        // This relies on the overflow item being the parent's last child, since
                        // updateItemViews adds it after every visible item.
                        val overflowView = getChildAt(childCount - 1)
                        // The id is dropped before new views are created, so the setReferencedIds
                        // call below no longer includes the removed view.
                        itemIds.remove(overflowView.id)

                        parentLayout?.removeView(overflowView)
                        // This also removes the view from the ids this helper references.
                        layout.removeView(overflowView)

                        // Hidden items come back as plain items with no click listener.
                        // createItemView appends each new id to itemIds.
                        overflowItems.forEach {
                            val attrOverflowView = createItemView(
                                value = it,
                                showOverflow = false
                            )

                            // These views never get the "item_tag" tag, so a later splitItems
                            // skips them.
                            addItemView(attrOverflowView)
                        }

                        // Flow only places referenced views, so the appended items are laid out
                        // only after this call.
                        setReferencedIds(itemIds.toIntArray())
                    }
            }
        }

        /**
         * Split items published by the layout. This operation is made traversing the inner
         * layout.
         * This method gets the current remaining y position and checks if the current y position is the
         * same, if it is the same it means that the current view is on the same row, otherwise
         * the next views belong to a new row.
         *
         * Values in the first [maxVisibleItems] rows are stored into the visible collection,
         * the others into the overflow collection.
         *
         * @param view view object
         */
        fun splitItems(view: OverFlowLayout) {
            // reset
            view.visibleItems.clear()
            // The overflow list is cleared too, so after the rebuild it holds what this pass
            // finds beyond the row limit, followed by the overflow items already held.
            val heldOverflowItems = ArrayList(view.overflowItems)
            view.overflowItems.clear()

            view.parentLayout?.run {
                var rows = 0
                // Starts with no row position. rows is incremented before the current item is
                // classified.
                var y: Float? = null
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    // Only TextViews tagged "item_tag", other than the clickable overflow item,
                    // count as items. Other children of the parent are ignored.
                    if (childView !is TextView) {
                        continue
                    }

                    if (childView.tag != "item_tag" || childView.hasOnClickListeners()) {
                        continue
                    }

                    val displayText = childView.text.toString()
                    // A new row is detected only when y changes from the last value seen.
                    if (y != null && childView.y != y) {
                        rows += 1
                    }
                    y = childView.y
                    // rows > maxVisibleItems - 1 means rows >= maxVisibleItems. With
                    // maxVisibleItems = 2, items seen while rows is 0 or 1 stay visible.
                    if (rows > view.maxVisibleItems - 1) {
                        // overflow
                        view.overflowItems.add(displayText)
                    } else {
                        view.visibleItems.add(displayText)
                    }
                }
            }

            view.overflowItems.addAll(heldOverflowItems)

            view.run {
                removeItemViews()
                // Must follow removeItemViews, which walks itemIds to find the views to remove.
                itemIds.clear()
                updateItemViews()
            }
        }
    }

    /**
     * Ids of every view built by createItemView, in order. This list is what setReferencedIds
     * receives.
     */
    private val itemIds = ArrayList<Int>()
    private val overflowItems = ArrayList<CharSequence>()
    private val visibleItems = ArrayList<CharSequence>()

    /**
     * lazy caches the first read. If it is read before the view has a ConstraintLayout parent,
     * null stays cached.
     */
    private val parentLayoutLazy: Lazy<ConstraintLayout?> = lazy { parent as? ConstraintLayout }
    private val parentLayout: ConstraintLayout?
        get() = parentLayoutLazy.value

    private val itemElevation: Float

    /**
     * Text of the overflow item, formatted with the number of hidden items.
     */
    private var overflowTextResId: Int = Resources.ID_NULL

    /**
     * Style of the visible items.
     */
    private var itemStyleResId: Int = Resources.ID_NULL

    /**
     * Style of the overflow item.
     */
    private var overflowStyleResId: Int = Resources.ID_NULL

    /**
     * Number of rows shown before moving the remaining items into the overflow item.
     */
    private var maxVisibleItems: Int = 0

    /**
     * Constructor
     *
     * @param context Context reference
     * @param set AttributeSet
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        itemElevation = resources.getDimensionPixelSize(R.dimen.elevation_over_flow_item).toFloat()

        if (set != null) {
            val attributes = context.obtainStyledAttributes(set, R.styleable.OverFlowLayout, 0, 0)

            // Indices are positions within R.styleable.OverFlowLayout. A maxVisibleItems of 0
            // turns off row splitting in setItems.
            maxVisibleItems = attributes.getInt(1, 0)
            itemStyleResId = attributes.getResourceId(0, Resources.ID_NULL)
            overflowStyleResId = attributes.getResourceId(3, Resources.ID_NULL)
            overflowTextResId = attributes.getResourceId(2, Resources.ID_NULL)

            attributes.recycle()

            // apply RTL settings
            if (resources.isRtl) {
                // A bias of 1 pushes items to the right edge and 0 to the left. The bias is
                // applied only when attributes were given.
                setHorizontalBias(1f)
            } else {
                setHorizontalBias(0f)
            }
        }
    }

    /**
     * Add a new item view to the parent layout.
     *
     * @param view view object
     */
    private fun addItemView(view: TextView) {
        parentLayout?.apply {
            addView(view)
        }

        // The set is cloned after addView, so it contains the new view's id. constrainedWidth lets
        // a wrap_content item shrink to its constraints.
        val constraintSetLocal = ConstraintSet()
        constraintSetLocal.clone(parentLayout)
        constraintSetLocal.getConstraint(view.id).layout.constrainedWidth = true
        constraintSetLocal.applyTo(parentLayout)
    }

    /**
     * Remove item views from current inner layout.
     */
    private fun removeItemViews() {
        // Each id is removed from both the parent and this helper's references. itemIds itself is
        // left untouched.
        itemIds.forEach {
            val itemView = parentLayout?.getViewById(it)
            parentLayout?.apply {
                removeView(itemView)
            }
            // drop the view from the views referenced by this helper
            removeView(itemView)
        }
    }

    /**
     * Add a new collection of items to the current view.
     *
     * @param items summary list of items
     * @param overflowItems overflow items
     */
    fun setItems(
        items: List<CharSequence>,
        overflowItems: List<CharSequence>?,
    ) {
        // Must run before itemIds.clear(), since it iterates itemIds.
        removeItemViews()
        visibleItems.clear()
        this.overflowItems.clear()

        itemIds.clear()

        // filter visible items
        val filteredSummary = ArrayList<CharSequence>()
        // Empty strings are dropped, so no blank item is ever created.
        items.forEach { value ->
            if (value.isNotEmpty()) {
                filteredSummary += value
            }
        }

        this.visibleItems.addAll(filteredSummary)

        // filter overflow items
        if (!overflowItems.isNullOrEmpty()) {
            overflowItems.forEach { value ->
                if (value.isNotEmpty()) {
                    this.overflowItems += value
                }
            }
        }

        // update views
        updateItemViews()

        // With a limit of 0 or less, every item stays visible. Otherwise a layout listener is
        // registered, because splitItems reads row positions that exist only after layout.
        if (maxVisibleItems > 0) {
            parentLayout?.run {
                with(viewTreeObserver) {
                    addOnGlobalLayoutListener(
                        /* listener = */ OverflowLayoutListener(
                            observer = this,
                            rootView = this@run,
                            overflowLayout = this@OverFlowLayout
                        )
                    )
                }
            }
        }
    }

    /**
     * Create a new item view.
     *
     * @param value text to append
     * @param showOverflow true if it is the overflow item, false otherwise
     */
    private fun createItemView(
        value: CharSequence,
        showOverflow: Boolean,
    ): TextView {
        // ID_NULL (0) as defStyleRes means no default style is applied.
        val textView = TextView(
            /* context = */ context,
            /* attrs = */ null,
            /* defStyleAttr = */ 0,
            /* defStyleRes = */ if (showOverflow) {
                overflowStyleResId
            } else {
                itemStyleResId
            }
        ).apply {
            // layout params
            layoutParams = ConstraintLayout.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
                /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
            )

            text = value
            // A generated id is required by ConstraintSet lookups and setReferencedIds.
            id = View.generateViewId()
        }

        // Every created view, the overflow item included, is tracked so removeItemViews can find
        // it.
        itemIds += textView.id

        textView.apply {
            if (showOverflow) {
                // Only the overflow item is clickable. Tapping it expands the hidden items in
                // place.
                setOnClickListener {
                    showAllItems(this@OverFlowLayout)
                }
            }

            // override background shape
            run {
                // The themed context is used only to resolve colorSurface and the elevation
                // overlay. The shape uses the plain context.
                var themedContext = ContextThemeWrapper(
                    /* context = */ context,
                    /* themeResId = */ R.style.ThemeOverlay_App_Feature_Tag
                )

                val colorOnSurface = MaterialColors.getColor(
                    /* context = */ themedContext,
                    /* attributeColor = */ R.attr.colorSurface,
                    /* errorMessageComponent = */ MaterialShapeDrawable::class.java.simpleName
                )

                val materialShapeDrawable = MaterialShapeDrawable().apply {
                    initializeElevationOverlay(themedContext)
                    fillColor = ColorStateList.valueOf(colorOnSurface)
                    // Elevation is set on the drawable for the overlay tint and on the view for
                    // its shadow.
                    elevation = itemElevation
                    shapeAppearanceModel = ShapeAppearanceModel.builder(
                        /* context = */ context,
                        /* shapeAppearanceResId = */ 0,
                        /* shapeAppearanceOverlayResId = */ R.style.ShapeAppearanceOverlay_App_Radius_Small
                    ).build()
                }

                background = materialShapeDrawable
                elevation = itemElevation
            }
        }

        return textView
    }

    /**
     * Create the item view to show on screen.
     * Append an additional item containing the overflow item if the overflow list is not empty.
     */
    private fun updateItemViews() {
        val isOverflowLayout = overflowItems.isNotEmpty()

        if (isOverflowLayout) {
            // Without a text resource the label is "+N", e.g. "+3" for three hidden items.
            // Otherwise the resource is formatted with N.
            val attrOverflow = if (overflowTextResId == Resources.ID_NULL) {
                "+${overflowItems.size}"
            } else {
                // apply placeholder resolver
                context.getString(overflowTextResId, overflowItems.size)
            }

            // Appended last, so it is the entry that receives showOverflow = true below.
            visibleItems.add(attrOverflow)
        }

        visibleItems.forEachIndexed { index, value ->
            val view = createItemView(
                value = value,
                showOverflow = isOverflowLayout && visibleItems.lastIndex == index
            )

            addItemView(view)
            // The tag marks the views that splitItems treats as items.
            view.tag = "item_tag"
        }

        setReferencedIds(itemIds.toIntArray())
    }
}
