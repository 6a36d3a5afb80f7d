/*
 * Passes each checked-state change on to the section's switchCheckedListener; if that listener is
 * null, the change is dropped.
 */
package app.search.async

import android.widget.CompoundButton
import it.mivenia.android.search.presentation.EditSearchActiveSearchCardBodySection

class ActiveCardCheckListener(
    private val section: EditSearchActiveSearchCardBodySection,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        section.switchCheckedListener?.invoke(isChecked)
    }
}
