/*
 * Fills a dialog builder for a registration error: the message becomes the title, and an OK button
 * runs the optional listener.
 */
package registration

import android.content.DialogInterface
import app.core2.DialogUtils
import lu.lorbevan.android.R
import validation.RegistrationError

internal class ErrorDialogConfigurer(
    private val state: RegistrationError,
    private val message: String,
    private val listener: DialogInterface.OnClickListener?,
) : (DialogUtils.DialogBuilder) -> Unit {
    override operator fun invoke(builder: DialogUtils.DialogBuilder) {
        // Only errors other than EmailPending get the generic error text as the body, so a pending
        // email shows just its title.
        if (state !is RegistrationError.EmailPending) {
            builder.setMessageResId(R.string._errore)
        }

        builder.setTitle(message)

        builder.setNegativeButton(
            android.R.string.ok,
            listener,
        )
    }
}
