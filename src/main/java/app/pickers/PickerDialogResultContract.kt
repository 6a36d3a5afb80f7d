/*
 * Launches the input's intent without changing it. On an OK result it collects an "info_picker"
 * string map and up to two picked items from the returned intent. Other result codes give null.
 */
package app.pickers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import compat.ExtrasCompat
import compat.IntentExtrasCompat
import picker.PickerItem

class PickerDialogResultContract
  : ActivityResultContract<PickerDialogResultInput, PickerDialogResultOutput?>() {

  override fun createIntent(context: Context, input: PickerDialogResultInput) =
    input.intent

  override fun parseResult(resultCode: Int, intent: Intent?): PickerDialogResultOutput? =
    if (resultCode == Activity.RESULT_OK) {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val info = intent?.getSerializableExtra("info_picker") as Map<String, String>
      // On API 34 and up each selection comes from a compat helper. Below that, the deprecated
      // untyped getter is safe-cast, so absent or mismatched extras become null.
      val firstSelection = if (Build.VERSION.SDK_INT >= 34) {
        intent?.let { IntentExtrasCompat.getFirstSelection(it) as PickerItem? }
      } else {
        @Suppress("DEPRECATION")
        intent?.getParcelableExtra<Parcelable>("first_selection") as? PickerItem
      }
      val secondSelection = if (Build.VERSION.SDK_INT >= 34) {
        intent?.let { ExtrasCompat.getSecondSelection(it) as PickerItem? }
      } else {
        @Suppress("DEPRECATION")
        intent?.getParcelableExtra<Parcelable>("second_selection") as? PickerItem
      }
      PickerDialogResultOutput(
        info = info,
        firstSelection = firstSelection,
        secondSelection = secondSelection
      )
    } else null

}
