/*
 * A RadioGroup holding a SparseArray of ReportReason keyed by int, a margin scaled by density from
 * 16, and an optional callback that takes the checked reason; a FeedbackRadioCheckListener given
 * this group handles its check changes.
 */
package it.mivenia.android.feedback.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.RadioGroup
import app.feedback.presentation.FeedbackRadioCheckListener
import app.media.UiUtils
import reporting.ReportReason

class FeedbackRadioTextGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    val radioTexts = SparseArray<ReportReason>()
    val marginSize: Int = UiUtils.scaleByDensity(context, 16f).toInt()

    var onRadioTextCheckedChangeListener: ((ReportReason) -> Unit)? = null

    init {
        setOnCheckedChangeListener(FeedbackRadioCheckListener(this))
    }

}
