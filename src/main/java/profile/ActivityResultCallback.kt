/*
 * Handles two activity results for ProfileFragment, picked by kind. With 0 the result is cast to
 * ActivityResult and resumes a flow after login. Any other value casts it to a nullable
 * PickerResultOutput and applies the picked dark mode.
 */
package profile

import analytics2.ScreenModeEvent
import android.app.Activity
import androidx.activity.result.ActivityResult
import app.core2.DarkModeHelper
import picker.PickerResultOutput

class ActivityResultCallback(
    private val owner: ProfileFragment,
    private val kind: Int,
) : androidx.activity.result.ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> onResult((result as ActivityResult))
            else -> onResult((result as PickerResultOutput?))
        }
    }

    private fun onResult(result: ActivityResult) {
        val resultCode = result.resultCode
        // On RESULT_OK, selectedIndex picks which pending flow to flush: 0 appraisal, 1 publish
        // ad, 2 sell property. Any other index, or null, does nothing. Any other result code
        // reports a cancelled login.
        when (resultCode) {
            // Resume the flow that asked for the login
            Activity.RESULT_OK -> when (owner.profileStateProducer?.selectedIndex) {
                0 -> owner.appraisalFlow.flushPending()
                1 -> owner.publishAdFlow.flushPending()
                2 -> owner.sellPropertyFlow.flushPending()
            }
            else -> owner.viewModel.settings.onLoginCancelled()
        }
    }

    private fun onResult(result: PickerResultOutput?) {
        val key = result?.element?.key ?: return

        // first throws NoSuchElementException if no option has the key. The event is tracked
        // before the mode is applied and darkModeOption is set.
        val option = DarkModeHelper.options.first { option -> option.key == key }
        val viewModel = owner.viewModel
        val isLoggedIn = viewModel.userRepository.isLoggedIn()
        viewModel.analyticsTracker.track(ScreenModeEvent(option.trackingValue, isLoggedIn))
        viewModel.darkModeManager.setMode(option)
        viewModel.darkModeOption.value = option
    }

}
