/*
 * Carries the ready-made Intent, which PickerResultContract.createIntent returns as is.
 */
package picker

import android.content.Intent

data class PickerResultInput(val intent: Intent)
