package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.ui.filter.MarginGridLayout

/**
 * Clone of [android.widget.RadioGroup] but not looking for any RadioButton
 * implementation.
 */
open class RadioTextGroup(context: Context, attrs: AttributeSet?) :
    MarginGridLayout(context, attrs, 0),
    RadioTextView.OnRadioTextCheckedChangeListener {

    private var checkedId = View.NO_ID
    private var checkedChangeListener: OnRadioGroupChangeListener? = null

    override fun onCheckedChanged(radio: RadioTextView, isChecked: Boolean) {
        // Only one child stays checked. A newly checked radio unchecks the previous one before
        // taking over checkedId. Unchecking leaves checkedId unchanged.
        if (isChecked && radio.id != checkedId) {
            findViewById<View>(checkedId)?.let {
                if (it is Checkable) {
                    it.isChecked = false
                }
            }
            checkedId = radio.id
        }

        // The listener hears every change, including unchecks.
        checkedChangeListener?.onCheckedChanged(radio, isChecked)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioTextView) {
            // A child needs an id so checkedId can track it.
            if (child.id == NO_ID) {
                child.id = View.generateViewId()
            }
            child.onRadioTextCheckedChangeListener = this

            // A child added already checked replaces the current checked one.
            if (child.isChecked) {
                if (checkedId != NO_ID) {
                    findViewById<View>(checkedId)?.let {
                        if (it is Checkable) {
                            with(it as Checkable) { isChecked = false }
                        }
                    }
                }
                checkedId = child.id
            }
        }

        super.addView(child, index, params)
    }

    fun setOnRadioTextCheckedChangeListener(listener: OnRadioGroupChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * Interface definition for a callback to be invoked when a radio text view
     * of this group changes its checked state.
     */
    fun interface OnRadioGroupChangeListener {
        /**
         * Called when the checked state of a radio text view has changed.
         *
         * @param radio the radio text view whose state has changed
         * @param isChecked its new checked state
         */
        fun onCheckedChanged(radio: RadioTextView?, isChecked: Boolean)
    }

}
