/*
 * Forwards a back press to the hosting activity's back-press dispatcher.
 */
package picker

class BackPressHandler(
    private val fragment: PickerDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

}
