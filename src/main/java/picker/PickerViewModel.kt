package picker

import kotlinx.coroutines.flow.StateFlow
import pickermodel.PickerItem

interface PickerViewModel {
    val title: StateFlow<String?>
    val confirmEnabled: StateFlow<Boolean>
    /**
     * Either selection may be null; title may also be null.
     */
    fun onSelectionChanged(first: PickerItem?, second: PickerItem?)
    fun dismiss()
}
