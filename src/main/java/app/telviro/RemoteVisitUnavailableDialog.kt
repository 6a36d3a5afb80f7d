/*
 * Stateless builder that sets an informational title and an OK button whose listener is empty, so
 * pressing it runs no extra action.
 */
package app.telviro

import android.content.DialogInterface
import app.core2.DialogUtils
import lu.lorbevan.android.R

internal object RemoteVisitUnavailableDialog : (DialogUtils.DialogBuilder) -> Unit {
    override fun invoke(builder: DialogUtils.DialogBuilder) {
        builder.setTitleResId(R.string._l_inserzionista_non_effettua_le_visite_guidate_a_distanza)
        builder.setNegativeButton(
            R.string._ok,
            DialogInterface.OnClickListener { _, _ -> }
        )
    }
}
