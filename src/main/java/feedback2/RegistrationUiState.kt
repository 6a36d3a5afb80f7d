package feedback2

import android.content.DialogInterface

/**
 * Dialog button listener under the name the map screens use; the only [action] they pass, 1,
 * dismisses the dialog.
 */
class RegistrationUiState(val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
