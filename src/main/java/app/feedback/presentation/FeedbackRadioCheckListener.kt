/*
 * Forwards each RadioGroup check change to textGroup's text callback, passing the radioTexts entry
 * looked up by the checked view id; nothing happens while no callback is set.
 */
package app.feedback.presentation

import android.widget.RadioGroup
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup

internal class FeedbackRadioCheckListener(val textGroup: FeedbackRadioTextGroup) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // notify listener
        textGroup.onRadioTextCheckedChangeListener?.invoke(textGroup.radioTexts[checkedId])
    }
}
