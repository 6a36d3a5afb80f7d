package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.gridlayout.widget.GridLayout
import app.ui.rows.RadioText
import app.ui.filter.TextViewHelper
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.FilterRadioTextGroupBinding

/**
 * Custom widget used to boost a [RadioTextGroup] allowing the usage of an [OnRadioGroupCheckedChangeListener]
 * to handle selection changes.
 *
 * @param context       view context
 */
class FilterRadioGroup
/**
 * Styled through R.attr.filterRadioTextGroupStyle, with no AttributeSet.
 */
internal constructor(
        context: Context
) : LinearLayout(context, null, R.attr.filterRadioTextGroupStyle) {

    fun interface OnRadioGroupCheckedChangeListener {
        fun onCheckedChanged(radioText: RadioText)
    }

    // Private attributes
    private val binding: FilterRadioTextGroupBinding
    private val titleBinding: TextViewHelper
    private val itemsById = SparseArray<RadioText>()
    // Read lazily, the first time items are assigned.
    private val fillExtraSpace by lazy { resources.getBoolean(R.bool.filter_fill_extra_space) }

    private var checkedChangeListener: OnRadioGroupCheckedChangeListener? = null

    /**
     * Get the column count contained into this [GridLayout].
     * Change to set the new column count you want to associate to this view.
     */
    var columnCount: Int
        get() = binding.radioTextGroup.columnCount
        set(value) {
            binding.radioTextGroup.columnCount = value
        }

    /**
     * List of items that should be inserted into this filter.
     */
    var items: List<RadioText> = emptyList()
        set(value) {
            // Old mappings and child views are dropped first, so itemsById only ever holds the
            // current list.
            itemsById.clear()
            binding.radioTextGroup.removeAllViews()
            field = value

            for (item in value) {
                val view = RadioTextView(context, null, R.attr.radioTextViewStyle)
                view.apply {
                    isClickable = true
                    text = item.label
                    // Set right after creation, before any listener is attached to this view, so
                    // no checked callback fires here.
                    isChecked = item.checked

                    item.icon?.let { icon ->
                        setIcon(icon.toInt())
                    }

                    isClickable = true
                    // Every view gets an id because that id is the key of itemsById.
                    if (id == View.NO_ID) {
                        id = View.generateViewId()
                    }
                    // without filling the extra space every item gets its own grid cell specs
                    if (!fillExtraSpace) {
                        // UNDEFINED lets GridLayout place each item in the next free cell; weight
                        // 1f shares the extra space evenly across cells.
                        val rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)
                        val colSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)
                        val params = GridLayout.LayoutParams(rowSpec, colSpec)
                        layoutParams = params
                    }
                }

                // Put only after the id is final, so the key matches the view's id.
                itemsById.put(view.id, item)
                binding.radioTextGroup.addView(view)
            }
        }

    init {
        // inflate the content on present the view.
        binding = FilterRadioTextGroupBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Needs binding inflated first, so this must stay after the inflate call.
        titleBinding = TextViewHelper(binding.filterSectionTitleLayout.root as TextView)
    }

    /**
     * Set the listener for change event.
     *
     * @param listener      listener
     */
    fun setOnRadioGroupCheckedChangeListener(listener: OnRadioGroupCheckedChangeListener?) {
        checkedChangeListener = listener
        // The grid callback is attached only once this setter runs, and also when the listener is
        // null.
        binding.radioTextGroup.setOnRadioTextCheckedChangeListener(::onRadioTextChecked)
    }

    /**
     * Event raised when a new radio is selected.
     *
     * @param radio     radio object
     * @param checked   checked status
     */
    private fun onRadioTextChecked(radio: RadioTextView?, checked: Boolean) {
        // Only the newly checked entry is reported, as the item its view was made for.
        if (checked && radio != null) itemsById[radio.id]?.let { checkedChangeListener?.onCheckedChanged(it) }
    }

    // MARK: Extra properties

    fun setIcon(icon: Drawable) {
        titleBinding.setIcon(icon)
    }

    fun setTitle(title: String?) {
        titleBinding.setTitle(title)
    }

    fun setIcon(@DrawableRes icon: Int) {
        titleBinding.setTextResource(icon)
    }

    fun setTitle(@StringRes title: Int) {
        titleBinding.setText(title)
    }
}
