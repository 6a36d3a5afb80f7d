package picker

import picker.PickerItem as PickerElement

/**
 * Bound reference to [PickerViewModel3.onConfirmClick].
 *
 * @param receiver The [PickerViewModel3] instance to which this reference is bound.
 */
class PickerConfirmReference(
    private val receiver: PickerViewModel3
) : Function2<PickerElement?, PickerElement?, Unit> {
    /**
     * Forwards both selections unchanged; either may be null and is passed on as is.
     */
    override fun invoke(p1: PickerElement?, p2: PickerElement?) {
        receiver.onConfirmClick(p1, p2)
    }
}
