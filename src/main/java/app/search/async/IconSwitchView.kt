/*
 * A horizontal, full-width row that shows an icon beside a Material switch and acts as one
 * Checkable control. init inflates the layout, finds both child views and wraps them in a binding,
 * or throws if either is missing. Every checked, text and listener call is passed on to the switch
 * held in the binding. The row, not the switch, takes focus and clicks, and shows a
 * selectable-item foreground.
 */
package app.search.async

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import app.auth.ViewClickHandler
import lu.lorbevan.android.R
import app.ui.binding.VariantContentBinding
import r2.ViewFinder as ViewUtils

class IconSwitchView(context: Context) :
    LinearLayout(context, null, 0), Checkable {
    /**
     * Assigned exactly once in init. footerView holds the SwitchMaterial and extra holds the icon
     * ImageView, so each accessor casts them back to those types.
     */
    val binding: VariantContentBinding
    /**
     * The checked state lives only in the switch, and the row keeps no copy of it.
     */
    override fun isChecked(): Boolean {
        return (binding.footerView as SwitchMaterial).isChecked
    }

    override fun setChecked(checked: Boolean) {
        (binding.footerView as SwitchMaterial).setChecked(checked)
    }

    override fun toggle() {
        (binding.footerView as SwitchMaterial).toggle()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        (binding.footerView as SwitchMaterial).setOnCheckedChangeListener(listener)
    }

    fun setIcon(iconResId: Int) {
        (binding.extra as ImageView).setImageResource(iconResId)
    }

    fun setSwitchText(text: String) {
        (binding.footerView as SwitchMaterial).setText(text)
    }

    fun setSwitchText(stringResId: Int) {
        (binding.footerView as SwitchMaterial).setText(stringResId)
    }

    companion object {
        const val DEFAULT_STYLE = 0

        /*
         * Removes the switch's left padding, keeping its other paddings.*/
        fun applyPadding(view: IconSwitchView) {
            val paddingTop = (view.binding.footerView as SwitchMaterial).getPaddingTop()
            val paddingRight = (view.binding.footerView as SwitchMaterial).getPaddingRight()
            val paddingBottom = (view.binding.footerView as SwitchMaterial).getPaddingBottom()
            val switchButton: View = view.binding.footerView as SwitchMaterial
            switchButton.setPadding(0, paddingTop, paddingRight, paddingBottom)
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.icon_switch_layout, this)
        // Holds the ID to name in the error message: R.id.icon at first, then R.id.switch_button
        // once the icon has been found.
        var requiredId = R.id.icon
        val icon = ViewUtils.findViewByIdRecursive(
            R.id.icon, this
        ) as ImageView?
        var switch: SwitchMaterial? = null
        // The switch is searched for only when the icon exists, so a missing icon is always the
        // one reported.
        if (icon != null) {
            requiredId = R.id.switch_button
            switch = ViewUtils.findViewByIdRecursive(
                R.id.switch_button, this
            ) as SwitchMaterial?
        }
        if (icon != null && switch != null) {
            binding = VariantContentBinding(
                this, icon, switch, 5
            )
            setOrientation(HORIZONTAL)
            setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Descendants cannot take focus, so keyboard focus and the click feedback stay on the
            // whole row and not on the switch.
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            val attributes = context.obtainStyledAttributes(
                intArrayOf(R.attr.selectableItemBackground)
            )
            // The drawable is read before recycle(), because a recycled TypedArray must not be
            // used again.
            val selectableItemBackground = attributes.getDrawable(0)
            attributes.recycle()
            setForeground(selectableItemBackground)
            setOnClickListener(ViewClickHandler(this, 26))
        } else {
            // For example, with the icon found but no switch_button in the layout, the message
            // names switch_button.
            val resourceName = getResources().getResourceName(requiredId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
