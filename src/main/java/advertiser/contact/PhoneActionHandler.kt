/*
 * Carries out phone actions on Android: copying a number to the clipboard with a confirmation
 * toast, or opening the dialer on it.
 */
package advertiser.contact

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import lu.lorbevan.android.R

class PhoneActionHandler(private val context: Context) : PhoneActions {

    override fun copyNumber(number: String) {
        val system =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled with a localized string, and the toast text is a format string
        // filled with the number.
        val label: String = context.getString(R.string._telefono)
        val clip =
            ClipData.newPlainText(label, number)
        system.setPrimaryClip(clip)
        val text: String = context.getString(R.string._il_numero__s_e_stato_copiato_negli_appunti)
        val msg = String.format(text, number)
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    override fun dialNumber(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        val dial =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        context.startActivity(dial)
    }
}
