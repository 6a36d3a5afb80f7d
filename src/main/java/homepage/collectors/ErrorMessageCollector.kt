/*
 * Turns each non-null message from the view model's snack bar state into a non-cancelable dialog
 * titled with the message's resource and an OK button, then clears the state.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.HomePageFragment
import app.core2.DialogUtils

class ErrorMessageCollector(private val fragment: HomePageFragment) {

    suspend fun collect() {
        fragment.viewModel.snackBarState.collect { message ->
            if (message != null) {
                DialogUtils.createDialogBuilder(fragment.context).apply {
                    setTitleResId(message.messageRes)
                    setNegativeButton(android.R.string.ok, null)
                    setCancelable(false)
                    showDialog()
                }
                // Setting the state back to null consumes the message, so it is not shown again;
                // the null that follows is skipped by the check above.
                fragment.viewModel.snackBarMutable.value = null
            }
        }
    }
}
