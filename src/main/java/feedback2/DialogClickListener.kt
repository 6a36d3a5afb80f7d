/*
 * Dispatches a dialog button click by the action code given at construction and casts obj to the
 * type that code expects. The clicked button index is ignored, and an obj that does not match its
 * action throws ClassCastException.
 */
package feedback2

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.geo.zone.AccordionListFragment
import kotlinx.coroutines.launch
import profile.ProfileFragment

internal class DialogClickListener(val obj: Any, val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 ->{
                val instance = obj as FeedbackProgressDelegate
                instance.onCancel()
            }

            1 -> {
                val instance = obj as AccordionListFragment
                instance.activity?.finish()
            }

            else -> {
                // Any other code logs out. The view model's loading flag is set before the logout
                // coroutine is launched in its scope.
                val instance = obj as ProfileFragment
                val viewModel = instance.viewModel
                viewModel.isLoading.value = true
                viewModel.viewModelScope.launch { viewModel.logout() }
            }
        }
    }
}
