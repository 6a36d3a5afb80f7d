/*
 * Builds a filter row from a title text and a switch, inflated from filter_switch with the
 * filterSwitchStyle attribute. The switch reports its changes to checkedChangedListener, and
 * tapping anywhere on the row toggles the switch, which in turn fires that listener. Title and
 * icon setters forward to a TextViewHelper that wraps the title text.
 */
package app.ui.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.ConfirmBinding
import app.ui.binding.VariantContentBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import lu.lorbevan.android.R

class FilterSwitchView(
    context: Context
) : RelativeLayout(context, null, R.attr.filterSwitchStyle) {

    fun interface CheckedChangedListener {
        fun onCheckedChanged(checked: Boolean)
    }

    val binding: VariantContentBinding
    private val titleView: TextViewHelper
    var checkedChangedListener: CheckedChangedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_switch, this)
        // Binds the inflated children; a missing one fails with its resource name
        val titleTextView = cm.e_2.u(R.id.filter_section_title_layout, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.filter_section_title_layout)
            )
        val titleBinding = ConfirmBinding(titleTextView, titleTextView, 2)
        val switchButton = cm.e_2.u(R.id.switch_button, this) as SwitchMaterial?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.switch_button)
            )
        // The binding's footerView is the switch, and the casts below rely on that.
        binding = VariantContentBinding(this, titleBinding, switchButton, 3)
        titleView = TextViewHelper(
            textView = titleTextView
        )

        (binding.footerView as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            checkedChangedListener?.onCheckedChanged(isChecked)
        }

        setOnClickListener {
            (binding.footerView as SwitchMaterial).toggle()
        }
    }


    /**
     * Reads and writes the switch directly; a write that changes the state also reaches
     * checkedChangedListener through the switch's change listener.
     */
    var checked: Boolean
        get() = (binding.footerView as SwitchMaterial).isChecked
        set(value) {
            (binding.footerView as SwitchMaterial).isChecked = value
        }

    fun setIcon(iconRes: Int) {
        titleView.setTextResource(iconRes)
    }

    fun setIcon(icon: Drawable) {
        titleView.setIcon(icon)
    }

    /**
     * Same as assigning checkedChangedListener; passing null stops change callbacks.
     */
    fun setOnSwitchCheckedChangedListener(checkedChangedListener: CheckedChangedListener?) {
        this.checkedChangedListener = checkedChangedListener
    }

    fun setTitle(title: String?) {
        titleView.setTitle(title)
    }


    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }

}
