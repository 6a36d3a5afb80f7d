/*
 * Sealed message type; every case shares one fixed string resource id.
 */
package messages

import lu.lorbevan.android.R

internal sealed class UnavailableMessage {
    val messageRes: Int = R.string._l_annuncio_selezionato_non_e_piu_disponibile

    object UnavailableMessageDefault : UnavailableMessage()
}
