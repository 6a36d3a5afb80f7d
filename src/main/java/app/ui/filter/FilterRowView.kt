/*
 * Shows a filter summary row with a title and up to two value texts. It exposes a custom drawable
 * state, `state_value_selected`, that turns on while `valueSelected` is true, so drawables and
 * colour selectors in the layout can change their look. Title text and icon go through a
 * `TextViewHelper` on the label view.
 */
package app.ui.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.FilterRowBinding
import lu.lorbevan.android.R
import r2.ViewFinder.findViewByIdRecursive

class FilterRowView(context: Context) : RelativeLayout(context, null, R.attr.pickerSummaryStyle) {

    companion object {
        @JvmField
        val STATE_VALUE_SELECTED = intArrayOf(R.attr.state_value_selected)
    }

    private val binding: FilterRowBinding
    private val titleHelper: TextViewHelper

    var valueSelected: Boolean = false
        set(value) {
            field = value
            // Makes the view rebuild its drawable state at once, so state-dependent drawables pick
            // up the change without waiting for another state change.
            refreshDrawableState()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.row_filter_view, this)
        binding = FilterRowBinding(
                root = this,
                firstFilterValue = findViewByIdRecursive(R.id.firstFilterValue, this) as TextView? ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.firstFilterValue)),
                labelFilter = findViewByIdRecursive(R.id.labelFilter, this) as TextView? ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.labelFilter)),
                secondFilterValue = findViewByIdRecursive(R.id.secondFilterValue, this) as TextView? ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.secondFilterValue))
        )
        titleHelper = TextViewHelper(binding.labelFilter)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // This essentially combines our state with those of our parent
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (valueSelected) {
            mergeDrawableStates(drawableState, STATE_VALUE_SELECTED)
        }
        return drawableState
    }

    fun setFirstValue(text: String?) {
        binding.firstFilterValue.text = text
        // Only null hides the value; an empty string keeps it visible, unlike the title, which is
        // also hidden when empty.
        binding.firstFilterValue.visibility = if (text != null) View.VISIBLE else View.GONE
    }

    fun setIcon(icon: Drawable) {
        titleHelper.setIcon(icon)
    }

    fun setSecondValue(text: String?) {
        binding.secondFilterValue.text = text
        binding.secondFilterValue.visibility = if (text != null) View.VISIBLE else View.GONE
    }

    fun setTitle(text: String?) {
        titleHelper.setTitle(text)
    }

    fun setIcon(resId: Int) {
        // Sets `resId` as the title's start icon rather than its text.
        titleHelper.setTextResource(resId)
    }

    fun setTitle(resId: Int) {
        titleHelper.setText(resId)
    }
}
