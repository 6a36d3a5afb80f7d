/*
 * Hides the soft keyboard on each view model event while the fragment has an activity.
 */
package emaillogin

import app.core2.hideKeyboard

class UiEventObserver(
    private val fragment: EmailLoginFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.events
            .collect {
                fragment.activity?.hideKeyboard()
            }
    }
}
