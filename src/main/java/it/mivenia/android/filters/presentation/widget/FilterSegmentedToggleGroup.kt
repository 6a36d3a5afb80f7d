package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import lu.lorbevan.android.R
import app.ui.rows.TabItem
import styleables.ContactButtonsStyleable

/**
 * Segmented group used as a tab bar.
 */
internal class FilterSegmentedToggleGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.filterSegmentedGroupStyle,
) : MaterialButtonToggleGroup(context, attrs, defStyleAttr), View.OnClickListener {


    val hasDivider: Boolean = false

    @AttrRes
    private var buttonStyle = 0
    private var tabItemClickable: Boolean = true

    /**
     * List of [TabItem] to show inside the tabbar.
     */
    var items: List<TabItem> = emptyList()
        set(value) {
            // All buttons are rebuilt from scratch on every assignment.
            field = value

            // clean the view first.
            removeAllViews()

            // then we can add the tab items one by one
            field.forEachIndexed { index, item ->
                val tabView = MaterialButton(context, null, buttonStyle)
                tabView.text = item.label
                item.iconResource?.let { icon ->
                    tabView.setIconResource(icon)
                }
                // onClick relies on this tag and ignores views that do not carry a TabItem.
                tabView.tag = item
                tabView.setOnClickListener(this)
                // A width of 0 with weight 1 gives every tab an equal share of the bar.
                tabView.layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
                )

                addView(tabView, index)
                // The button is checked only after it is added, so the group registers the checked
                // child.
                if (item.checked) {
                    tabView.isChecked = true
                }
            }
        }

    /**
     * Listener to check the click on a single item inside the tab layout.
     */
    var onTabClickListener: OnTabClickListener? = null

    init {
        buttonStyle = R.attr.segmentedGroupButtonStyle
        isSingleSelection = true
        orientation = HORIZONTAL

        val a = context.obtainStyledAttributes(
            attrs, ContactButtonsStyleable.FilterSegmentedGroup, 0, 0
        )
        // The search button style is used when the first FilterSegmentedGroup attribute is true.
        // Otherwise the segmented style stays.
        buttonStyle = if (a.getBoolean(
                0,
                false
            )
        ) R.attr.searchGroupButtonStyle else R.attr.segmentedGroupButtonStyle
        a.recycle()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Tab items that are clickable (as default).
     */
    fun setTabItemClickable(clickable: Boolean) {
        this.tabItemClickable = clickable
    }

    override fun onClick(v: View) {
        if (v.tag !is TabItem) return

        // In clickable mode the clicked tab is checked and its TabItem is reported to the
        // listener.
        if (tabItemClickable) {

            // check the clicked button
            val currentView = (v as MaterialButton).apply {
                isChecked = true
            }

            // call associated click listener
            onTabClickListener?.let { handler ->
                handler.onSwitchClick(currentView.tag as TabItem)
            }
        } else {
            (v as MaterialButton).toggle()
            items.forEach { item ->
                // if item is checked we are going to select it
                // in this case we don't need to send an event to OnTabClickListener
                if (item.checked) setChecked(item.position)
            }
        }
    }

    /**
     * Update currently selected item.
     */
    fun setChecked(position: Int) {
        // Positions outside the child range are ignored.
        children.toList().getOrNull(position)?.let { view ->
            check(view.id)
        }
    }

    /**
     * Listeners related to the tab click.
     */
    fun interface OnTabClickListener {
        fun onSwitchClick(item: TabItem)
    }
}
