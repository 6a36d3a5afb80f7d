package ad.report.error

import android.widget.RadioGroup
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker

/**
 * Clears the picker error and forwards the checked change to the picker's own listener.
 */
internal class AdErrorTypePickerCheckListener(
    private val picker: AdErrorTypePicker
) : RadioGroup.OnCheckedChangeListener {

    /**
     * The error is cleared on every check change, even when no listener is set. The forwarded call
     * gets the same group and id.
     */
    override fun onCheckedChanged(group: RadioGroup?, i: Int) {
        picker.error = null
        if (picker.onCheckedChangeListener != null) {
            picker.onCheckedChangeListener!!.onCheckedChanged(group, i)
        }
    }
}
