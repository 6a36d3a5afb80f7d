package adsclick

import agency.model.ObneVanParams
import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

/**
 * What a click in a list of ads asks for.
 */
sealed interface AdsClickEvent {
    data class AdClick(val ad: Ad, val position: Int?, val entryPoint: EntryPoint) : AdsClickEvent
    data class AgencyClick(val agencyDetailParams: ObneVanParams) : AdsClickEvent
    data object Close : AdsClickEvent
}

/**
 * The screen's answers to the clicks of a list of ads.
 */
interface AdsClickListener {
    fun onAdClick(ad: Ad, position: Int?, entryPoint: EntryPoint)

    fun onAgencyClick(agencyDetailParams: ObneVanParams)

    fun close()
}

/**
 * Hands each click event to the listener.
 */
class AdsClickHandler(private val listener: AdsClickListener) {
    fun onEvent(event: AdsClickEvent) {
        when (event) {
            is AdsClickEvent.AdClick -> listener.onAdClick(event.ad, event.position, event.entryPoint)
            is AdsClickEvent.AgencyClick -> listener.onAgencyClick(event.agencyDetailParams)
            AdsClickEvent.Close -> listener.close()
        }
    }

    fun close() = listener.close()
}
