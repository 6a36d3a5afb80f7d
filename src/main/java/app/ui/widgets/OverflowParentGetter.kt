/*
 * Returns the layout's parent as a ConstraintLayout, or null when it has none; a parent of any
 * other type throws ClassCastException.
 */
package app.ui.widgets

import androidx.constraintlayout.widget.ConstraintLayout
import it.mivenia.android.widget.OverFlowLayout

/** Fetches [OverFlowLayout] parent.  */
internal class OverflowParentGetter(private val layout: OverFlowLayout) : () -> ConstraintLayout? {
    override fun invoke(): ConstraintLayout? = layout.parent as ConstraintLayout?
}
