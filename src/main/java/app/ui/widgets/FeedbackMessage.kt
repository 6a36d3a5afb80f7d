/*
 * Lists the feedback cases the bottom sheet can show, each pairing a raw Lottie animation with a
 * title string and a message string. A messageRes of 0 stands for no message, and the fragment
 * then leaves the message text empty.
 */
package app.ui.widgets

import lu.lorbevan.android.R

sealed class FeedbackMessage(
    val animationRes: Int,
    val titleRes: Int,
    val messageRes: Int
) {

    data object MessageSent : FeedbackMessage(R.raw.animation_message_sent, R.string._messaggio_inviato_con_successo, R.string._presto_riceverai_risposta_nella_sezione_dei_messaggi)

    /**
     * Passes 0 as messageRes, so the sheet shows only the animation and the title.
     */
    data object ErrorReported : FeedbackMessage(R.raw.animation_check, R.string._email_inviata_correttamente, 0)

    data object VisitRequestSent : FeedbackMessage(
        R.raw.animation_check_on_calendar,
        R.string._richiesta_di_visita_inviata,
        R.string._l_inserzionista_ti_contattera_per_confermare_il_giorno_e_l_ora_della_visita
    )

    data object SearchSaved : FeedbackMessage(R.raw.animation_notification, R.string._ricerca_salvata_con_successo, R.string._ti_faremo_sapere_noi_ogni_volta_che_ci_sono_nuovi_immobili)

    data object SearchEdited : FeedbackMessage(R.raw.animation_check, R.string._ricerca_modificata, R.string._la_tua_ricerca_e_stata_modificata_correttamente)

    data object SearchUpdated : FeedbackMessage(R.raw.animation_check, R.string._ricerca_aggiornata, R.string._la_tua_ricerca_e_stata_aggiornata_correttamente)

    data object SearchDeleted : FeedbackMessage(R.raw.animation_check, R.string._ricerca_eliminata, 0)
}
