/*
 * Shows a full-width clickable row holding a checkbox and a text label. Its checked state is
 * stored only in the inner checkbox, so `isChecked`, `setChecked` and `toggle` all read or write
 * that checkbox. Click listeners are wrapped before the row registers them.
 */
package app.ui.filter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CheckableRowBinding
import app.login.dialog.ClickDispatcher
import com.google.android.material.checkbox.MaterialCheckBox
import lu.lorbevan.android.R
import app.media.getTextStyleColor
import app.text.style.TextAppearance
import app.core2.getSelectableBackgroundId
import r2.ViewFinder.findViewByIdRecursive

public class CheckableRow(context: Context) : LinearLayout(context, null, 0), Checkable {
    /**
     * Holds the checkbox and label views found in the inflated layout; the constructor throws if
     * either is missing.
     */
    val binding: CheckableRowBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.checkable_row, this)
        binding = CheckableRowBinding(
            this,
            findViewByIdRecursive(R.id.row_checkbox, this) as MaterialCheckBox? ?: throw NullPointerException(
                "Missing required view with ID: " + this.resources.getResourceName(R.id.row_checkbox)),
            findViewByIdRecursive(R.id.row_text, this) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + this.resources.getResourceName(R.id.row_text))
        )
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The minimum height comes from a dimension resource, so short labels still give a row of
        // fixed height.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.group_min_height)
        gravity = Gravity.CENTER
        orientation = LinearLayout.HORIZONTAL
        // The background is the selectable-item drawable resolved from the context, so the whole
        // row shows touch feedback.
        setBackgroundResource(context.getSelectableBackgroundId())
    }

    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Every listener, null included, is wrapped in a `ClickDispatcher` before the view stores
        // it.
        super.setOnClickListener(ClickDispatcher(listener, 15))
    }

    public override fun toggle() {
        // Goes through the `isChecked` property, so the flip lands on the inner checkbox.
        isChecked = !isChecked
    }

    fun setText(text: String?) {
        binding.label.text = text
    }

    fun setTextStyle(textStyle: TextAppearance.TextStyleType) {
        // The style type is first turned into a style resource by `getTextStyleColor` and then
        // applied as the label's text appearance.
        binding.label.setTextAppearance(context.getTextStyleColor(textStyle))
    }
}
