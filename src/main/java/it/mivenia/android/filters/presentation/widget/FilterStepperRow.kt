package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.rows.StepperItem
import app.ui.filter.TextViewHelper
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.FilterRowStepperBinding

/**
 * Row with a title and a stepper whose labels come from the StepperItem list.
 */
class FilterStepperRow
internal constructor(
        context: Context
) : RelativeLayout(context, null, R.attr.stepperStyle) {

    fun interface OnStepperItemSelectedListener {
        fun onStepperItemSelected(index: Int)
    }

    // Private

    private val binding: FilterRowStepperBinding
    private val titleBinding: TextViewHelper

    /**
     * List of items that should be inserted into this filter.
     */
    var items: List<StepperItem> = emptyList()
        set(value) {
            field = value
            binding.stepper.items = value.map {
                // A null label becomes an empty string, so the stepper gets exactly one label per
                // item and indexes stay aligned with items.
                it.label.orEmpty()
            }
        }

    private var listener: OnStepperItemSelectedListener? = null

    init {
        binding = FilterRowStepperBinding.inflate(LayoutInflater.from(context), this)
        // Needs binding inflated first, so this must stay after the inflate call.
        titleBinding = TextViewHelper(binding.filterSectionTitleLayout.root as TextView)
    }

    /**
     * Set the new current index which should be selected by the user.
     *
     * @param index     current index
     */
    fun setCurrentIndex(index: Int) {
        // The index is a position in items, in the same order as the stepper labels.
        binding.stepper.setCurrentIndex(index)
    }

    fun setIcon(icon: Drawable) {
        titleBinding.setIcon(icon)
    }

    fun setOnStepperItemSelectedListener(onStepperItemSelectedListener: OnStepperItemSelectedListener?) {
        listener = onStepperItemSelectedListener
        // The stepper callback is attached only once this setter runs, and also when the listener
        // is null.
        binding.stepper.onStepperItemSelectedListener = StepperView.OnStepperItemSelectedListener(::onStepperItemSelected)
    }

    /**
     * Can be used to set the title label of the stepper.
     *
     * @param title     title
     */
    fun setTitle(title: String?) {
        titleBinding.setTitle(title)
    }

    fun setIcon(@DrawableRes icon: Int) {
        titleBinding.setTextResource(icon)
    }

    fun setTitle(@StringRes title: Int) {
        titleBinding.setText(title)
    }

    /**
     * Raised when a new item was selected from the stepper.
     *
     * @param index      index of the selected item
     */
    private fun onStepperItemSelected(index: Int) {
        listener?.onStepperItemSelected(index)
    }
}
