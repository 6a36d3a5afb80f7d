/*
 * A vertical layout that inflates a section with a title view and builds a container of
 * FilterCheckBox views each time checkboxList is assigned. The setter reads gridView, singleRow
 * and columnCount to choose a weighted horizontal LinearLayout, a FlowLayout or a ColumnLayout, so
 * those flags must be set before the list is assigned. Each checkbox reports its changes through a
 * CheckboxGroupChildListener built from this layout and its row. The title and icon are forwarded
 * to a TextViewHelper that wraps the inflated title view, and childHeight is captured once after
 * the container is first laid out.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.ext.lazyViewDimensionPixelSize
import app.ui.filter.CheckboxGroupChildListener
import app.ui.filter.ColumnLayout
import app.ui.filter.TextViewHelper
import lu.lorbevan.android.R
import app.ui.rows.CheckboxRow
import styleables.ContactButtonsStyleable
import r2.ViewFinder.findViewByIdRecursive

internal class FilterCheckboxGroupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.gridStyle
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * containerView is assigned only by the checkboxList setter, which checks isInitialized before
     * removing the previous container.
     */
    lateinit var containerView: ViewGroup

    // every cell has a child margin
    private val childMargin: Int by lazyViewDimensionPixelSize(R.dimen.grid_child_margin)

    /**
     * Set this if you want to create a grid of checkboxes
     */
    var columnCount: Int = 0
    var singleSelection: Boolean = false
    var singleRow: Boolean = false
    var gridView = false
    var selectedCheckbox: FilterCheckBox? = null
    /**
     * childHeight stays 0 until the container has finished its first layout.
     */
    var childHeight = 0
    private val headerHolder: TextViewHelper

    // listener to pass to individual checkboxes
    var onCheckboxChangedListener: OnCheckboxChangedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_section_grid, this)
        // The title view is required: if it is missing from the inflated layout, a
        // NullPointerException names the missing resource.
        val titleView = (findViewByIdRecursive(R.id.filter_section_title_layout, this)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.filter_section_title_layout)}")) as TextView
        orientation = VERTICAL
        headerHolder = TextViewHelper(titleView)
    }


    /**
     * Update the view with the list of checkboxes
     */
    var checkboxList: List<CheckboxRow> = emptyList()
        set(value) {
            field = value
            // Removing the old container keeps repeated assignments from stacking several
            // containers.
            if (this::containerView.isInitialized) removeView(containerView)
            // In a single row, each checkbox gets its own column; for example, 3 rows set
            // columnCount to 3.
            if (singleRow) columnCount = value.size
            var layout: ViewGroup
            // When a grid has fewer rows than columns, weightSum = columnCount and weight 1 per
            // child leave the missing cells empty. For example, 2 rows in 4 columns each take a
            // quarter of the width.
            if (gridView && value.size < columnCount) {
                layout = LinearLayout(context)
                layout.orientation = LinearLayout.HORIZONTAL
                layout.weightSum = columnCount.toFloat()
            } else if (!gridView && !singleRow) {
                layout = FlowLayout(context, null, 0)
            } else {
                layout = ColumnLayout(
                    context, null, 0
                )
                layout.columnCount = 1
                val attr = context.obtainStyledAttributes(
                    null, ContactButtonsStyleable.ColumnLayout, 0, 0
                )
                layout.columnCount = attr.getInteger(
                    1, 1
                )
                layout.childSpacing = attr.getDimensionPixelSize(
                    0, 0
                )
                attr.recycle()
                // The column count and spacing that take effect are this view's columnCount and
                // childMargin.
                layout.columnCount = columnCount
                layout.childSpacing = childMargin
            }
            layout.id = R.id.container
            containerView = layout
            for (row: CheckboxRow in field) {
                containerView.addView(FilterCheckBox(context).also {
                    it.isClickable = true
                    it.setOnCheckedChangeListener(CheckboxGroupChildListener(this, row))
                    it.text = row.label
                    it.isChecked = row.checked
                    it.maxLines = 1
                    if (singleRow) {
                        it.textAlignment = TEXT_ALIGNMENT_CENTER
                    }
                    // The layout params depend on the container type; any other container keeps
                    // the params that addView supplies.
                    if (containerView is FlowLayout) {
                        val params =
                            FlowLayout.FlowLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        params.horizontalSpacing = childMargin
                        params.verticalSpacing = childMargin
                        it.layoutParams = params
                    } else if (containerView is LinearLayout) {
                        // A width of 0 with weight 1 shares the row width evenly. Only the end
                        // margin is set to childMargin; the start, top and bottom margins are
                        // reassigned their existing values.
                        val params =
                            LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        params.weight = 1f
                        val marginEnd = childMargin
                        val start = params.marginStart
                        val top = params.topMargin
                        val bottom = params.bottomMargin
                        params.marginStart = start
                        params.topMargin = top
                        params.marginEnd = marginEnd
                        params.bottomMargin = bottom
                        it.layoutParams = params
                    }
                })
            }
            // Index 1 places the container right after the first inflated child.
            addView(containerView, 1)
            containerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so childHeight records only the first layout
                    // after each list assignment.
                    v!!.removeOnLayoutChangeListener(this)
                    // A ColumnLayout reports a per-child height; other containers report their
                    // whole height.
                    childHeight = if (containerView is ColumnLayout) {
                        (containerView as ColumnLayout).childHeight
                    } else {
                        containerView.height
                    }
                }
            })
            requestLayout()
        }

    fun setIcon(icon: Drawable) {
        headerHolder.setIcon(icon)
    }

    fun setTitle(title: String?) {
        headerHolder.setTitle(title)
    }


    /**
     * The resource overloads pass the id unchanged to headerHolder's setTextResource and setText.
     */
    fun setIcon(@DrawableRes resId: Int) {
        headerHolder.setTextResource(resId)
    }

    fun setTitle(@StringRes resId: Int) {
        headerHolder.setText(resId)
    }

    /**
     * The row may be null.
     */
    fun interface OnCheckboxChangedListener {
        fun onCheckedChanged(
            checkboxRow: CheckboxRow?,
            selected: Boolean
        )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
