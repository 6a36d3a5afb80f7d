/*
 * Launches the input's intent without changing it. An OK result that carries a string map in the
 * "args" bundle becomes that map plus an optional first-choice item.
 */
package app.pickers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import picker.PickerItem

class MultiSelectPickerDialogResultContract
  : ActivityResultContract<MultiSelectPickerDialogResultInput, MultiSelectPickerDialogResultOutput?>() {

  override fun createIntent(
    context: Context,
    input: MultiSelectPickerDialogResultInput
  ) = input.intent

  override fun parseResult(
    resultCode: Int,
    intent: Intent?
  ): MultiSelectPickerDialogResultOutput? {
    val bundle = intent?.getBundleExtra("args")
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val selectionMap = bundle?.getSerializable("multi_select_data") as? Map<String, String>

    // Both conditions are needed, so an OK result with no map still returns null.
    return if (resultCode == Activity.RESULT_OK && selectionMap != null)
      // firstSelection exists only if the map has a "value0" key; its value is paired with a fixed
      // description.
      MultiSelectPickerDialogResultOutput(
        selectionMap = selectionMap,
        firstSelection = selectionMap["value0"]?.let { PickerItem(it, "value0 desc") }
      )
    else null
  }

}
