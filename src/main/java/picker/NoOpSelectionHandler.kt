/*
 * Selection callback that ignores both items; NO_OP holds one shared instance for reuse.
 */
package picker

import picker.PickerItem as PickerElement

class NoOpSelectionHandler : (PickerElement, PickerElement) -> Unit {

    override fun invoke(p1: PickerElement, p2: PickerElement) {
    }

    companion object {
        val NO_OP = NoOpSelectionHandler()
    }
}
