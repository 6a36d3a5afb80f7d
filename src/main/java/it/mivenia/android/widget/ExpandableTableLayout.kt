/*
 * Lays out a vertical list of rows, keeping a TableLayout at child index 0 and a "show more"
 * button at index 1. setItems rebuilds every row through the adapter. On each measure pass, rows
 * past maxLines are hidden and the button is shown. A click on the button sets the limit to -1,
 * which shows every row. The adapter must be assigned before setItems, or the table stays empty.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TableLayout
import com.google.android.material.button.MaterialButton
import lu.lorbevan.android.R
import styleables.ContactButtonsStyleable

/**
 * Table whose rows beyond the max lines are hidden behind a "show more" button.
 * Rows are created by the [adapter] when [setItems] is called.
 */
class ExpandableTableLayout<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {
    /**
     * When true, the rebuilt button's layout params and text are centred.
     */
    private var showMoreTextVisible = false
    private val table: TableLayout
    /**
     * -1 means no limit. The XML value is read from attribute index 0, with -1 as the default.
     */
    private var maxLines = -1
    lateinit var showMoreButton: MaterialButton
    var adapter: ItemAdapter<T>? = null

    abstract class ItemAdapter<T>() : BaseAdapter() {
        /**
         * The adapter reads rows from this list; setItems clears it and refills it with each call.
         */
        val items = arrayListOf<T>()

        override fun getCount() = items.size

        override fun getItem(position: Int): T = items[position]
    }

    private fun createShowMoreButton(context: Context): MaterialButton = MaterialButton(context, null, R.attr.textButtonStyle).apply {
        minWidth=0
        minimumWidth=0
        // -2 is wrap_content for the width and -1 is match_parent for the height.
        layoutParams = LinearLayout.LayoutParams(-2, -1).apply {
            if (showMoreTextVisible) {
                gravity = Gravity.CENTER
                setGravity(Gravity.CENTER)
            }
        }
        text = context.getString(R.string._scopri_di_piu)
        setOnClickListener { this@ExpandableTableLayout.setMaxLines(-1) }
    }

    fun setShowMoreTextVisible(showMoreTextVisible: Boolean) {
        // The button is rebuilt only when the flag changes. The replacement goes into index 1,
        // where init placed the original button.
        if (this.showMoreTextVisible != showMoreTextVisible) {
            this.showMoreTextVisible = showMoreTextVisible
            val context = context
            showMoreButton = createShowMoreButton(context)
            removeViewAt(1)
            addView(showMoreButton, 1)
        }
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        // requestLayout runs onMeasure again, which is where row visibility is actually applied.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rowsCount = table.childCount
        val maxLinesValue = maxLines
        // Rows are hidden only when at least two would go. With maxLines 3, four rows all stay
        // visible with no button, while five rows show three plus the button. A limit of -1 or one
        // at or above the row count shows everything.
        val hideLinesEnabled = maxLinesValue != -1 && maxLinesValue < rowsCount && rowsCount - maxLinesValue >= 2
        if (hideLinesEnabled) {
            var index = maxLinesValue.toInt()
            while (index < rowsCount) {
                val view = table.getChildAt(index)
                view.visibility = View.GONE
                index += 1
            }
            showMoreButton.visibility = View.VISIBLE
        } else {
            for (index in 0 until rowsCount) {
                table.getChildAt(index).visibility = View.VISIBLE
            }
            showMoreButton.visibility = GONE
        }
        // Visibility is set before super.onMeasure, so GONE rows are left out of this same measure
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.ExpandableTableLayout, 0, 0)
        maxLines = ta.getInt(0, -1)
        ta.recycle()

        orientation = VERTICAL
        table = TableLayout(context).apply {
            isShrinkAllColumns = true
        }
        addView(table, 0)
        showMoreButton = createShowMoreButton(context)
        addView(showMoreButton, 1)

        visibility = View.VISIBLE
    }

    fun setItems(items: List<T>) {
        // Old rows are removed even when adapter is null, which leaves the table empty.
        table.removeAllViews()
        adapter?.run {
            this.items.run {
                clear()
                addAll(items)
                for ( index in 0 until size) {
                    // A null convertView is passed, so the adapter builds a new view for every
                    // row.
                    table.addView(getView(index, null, table))
                }

            }
        }
    }

    /**
     * Holds a title, a value and optional min/max bounds for two columns; each Bounds starts at 0
     * to 0 and stays mutable.
     */
    open class RowData(
        val title: String?,
        val value: String?,
        val firstColumn: Bounds?,
        val secondColumn: Bounds?,
    ) {
        class Bounds {
            var min = 0
            var max = 0
        }
    }

}
