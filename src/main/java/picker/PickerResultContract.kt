/*
 * Adapts a picker launch to the Activity Result API. The Intent built by the caller is launched
 * unchanged. The result is null for any result code other than RESULT_OK. An OK result without an
 * Intent gives an output with a null element. Otherwise the element holds the "first_selection"
 * parcelable.
 */
package picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import picker.PickerItem

class PickerResultContract : ActivityResultContract<PickerResultInput, PickerResultOutput?>() {
    override fun createIntent(context: Context, input: PickerResultInput): Intent {
        return input.intent
    }
    override fun parseResult(resultCode: Int, intent: Intent?): PickerResultOutput? {
        val item = if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                PickerResultOutput(
                    element = intent.getParcelableExtra<PickerItem>("first_selection")
                )
            } else {
                PickerResultOutput(element = null)
            }
        } else {
            null
        }
        return item
    }
}
