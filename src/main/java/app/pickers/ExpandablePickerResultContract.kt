/*
 * Launches the intent carried by the input without changing it. On an OK result it reads a
 * string-to-string selection map from the "args" bundle extra. Any other result code yields null.
 */
package app.pickers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ExpandablePickerResultContract
  : ActivityResultContract<ExpandablePickerResultInput, ExpandablePickerResultOutput?>() {

  override fun createIntent(context: Context, input: ExpandablePickerResultInput) =
    input.intent

  override fun parseResult(resultCode: Int, intent: Intent?): ExpandablePickerResultOutput? =
    if (resultCode == Activity.RESULT_OK) {
      // The map sits as a serializable inside a nested bundle rather than as a direct intent
      // extra.
      val bundle = intent?.getBundleExtra("args")
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val selectionMap = bundle?.getSerializable("expandable_multi_select_data") as Map<String, String>
      ExpandablePickerResultOutput(selectionMap)
    } else null

}
