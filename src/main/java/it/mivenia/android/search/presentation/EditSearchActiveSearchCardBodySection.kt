/*
 * Shows a single padded IconSwitchView inside a vertical, full-width LinearLayout and relays its
 * checked changes to a lambda set by the caller.
 */
package it.mivenia.android.search.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import lu.lorbevan.android.R
import app.search.async.IconSwitchView

class EditSearchActiveSearchCardBodySection(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, DEFAULT_FLAGS) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * This is read each time the switch fires, so it can be set after construction; changes before
     * that are dropped.
     */
    internal var switchCheckedListener: ((Boolean) -> Unit)? = null

    /**
     * Property initializers run before the init block in declaration order, so the switch already
     * exists when init calls addView.
     */
    val switchView = IconSwitchView(context).apply {
        setSwitchText(R.string._immobili_segreti_e_pubblicati)
        IconSwitchView.applyPadding(this)
        setOnCheckedChangeListener { _, isChecked -> switchCheckedListener?.invoke(isChecked) }
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(switchView)
    }

    fun setActiveSearchSwitchChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun setOnSwitchActiveSearchClickListener(
        switchClickListener: (Boolean) -> Unit
    ) {
        switchCheckedListener = switchClickListener
    }
}
