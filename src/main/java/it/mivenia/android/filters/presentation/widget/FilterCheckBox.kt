/*
 * A checkable text view that keeps its own checked flag, shows it to drawables as the platform
 * checked state, and reports real changes to one optional listener. A click toggles the flag
 * before the normal click handling runs, so a click listener already sees the new state.
 * setChecked is the one place the flag changes, and it both refreshes the drawable state and
 * notifies the listener.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.widget.Checkable
import lu.lorbevan.android.R
import app.widget.StatefulTextView

/**
 * Custom implementation of a simple [android.widget.CheckBox] used for filtering options.
 */
open class FilterCheckBox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.checkboxButtonStyle
) : StatefulTextView(context, attrs, defStyleAttr), Checkable {

    internal var checked: Boolean = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: FilterCheckBox, checked: Boolean)
    }

    override fun isChecked() = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that CHECKED_STATE_SET can be merged into the array
        // without overflowing it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }

        return drawableState
    }

    override fun performClick(): Boolean {
        toggle()
        val performClick = super.performClick()
        if (!performClick) {
            // When no click listener ran, the platform played no click sound, so one is played
            // here.
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return performClick
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing: no redraw and no callback.
        if (isChecked != checked) {
            this.checked = checked
            refreshDrawableState()
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener!!.onCheckedChanged(this, this.checked)
            }
        }
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
