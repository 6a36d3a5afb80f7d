/*
 * A checkbox whose click is ignored while `checked` is true: performClick then returns false
 * without running the base click handling.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet

internal class AnyValueCheckboxButton(context: Context, attrs: AttributeSet?) :
    FilterCheckBox(context, attrs) {
    override fun performClick(): Boolean {
        if (checked) return false
        return super.performClick()
    }
}
