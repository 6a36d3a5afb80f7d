/*
 * Keeps a back stack of detail screens on top of a Navigator. Each push records the current ad as
 * an AdParameters entry, calls navigator.close, then opens the target, and close pops the newest
 * entry to reopen it. The stack lives in the companion, so every instance shares it. push and
 * pollFirst both work on the deque's head, giving last-in-first-out order.
 */
package app.detail.nav

import agency.model.ObneVanParams
import ad.data.AdResponse
import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad
import java.util.ArrayDeque

class StackedDetailNavigator(private val navigator: Navigator) : DetailNavigator {

    companion object {
        // Shared across instances so that the previous screen can be reopened on close
        val backStack: ArrayDeque<NavigationEntry> = ArrayDeque()
    }

    override fun pushAgencyDetail(currentAd: Ad, adPosition: Int, agencyDetailParams: ObneVanParams) {
        val originalAdResponse = AdParametersFactory.buildAdResponse(currentAd, adPosition)
        backStack.push(NavigationEntry.AdParameters(originalAdResponse))
        navigator.close()
        navigator.openAgencyDetail(agencyDetailParams)
    }

    override fun pushSimilarAd(currentAd: Ad, adPosition: Int, targetAd: AdResponse) {
        val entryPoint = EntryPoint.SimilarAds
        val currentAdResponse = AdParametersFactory.buildAdResponse(currentAd, adPosition)
        backStack.push(NavigationEntry.AdParameters(currentAdResponse))
        navigator.close()
        // The similar ad is opened with the SimilarAds entry point.
        navigator.openAdDetail(targetAd.ad, targetAd.adStatus, entryPoint)
    }

    override fun close() {
        // pollFirst returns null on an empty stack. Example: viewing A, push to X, then from X
        // push to Y; the stack is X then A. Close reopens X, the next close reopens A, and a third
        // close finds the stack empty and just closes.
        val previousEntry = backStack.pollFirst()
        if (previousEntry == null) {
            navigator.close()
            return
        }

        when (previousEntry) {
            is NavigationEntry.AdParameters -> {
                navigator.close()
                val adResponse = previousEntry.adResponse
                // A reopened ad always gets EntryPoint.AdDetail, whatever entry point it first
                // had.
                navigator.openAdDetail(adResponse.ad, adResponse.adStatus, EntryPoint.AdDetail)
            }

            is NavigationEntry.AgencyParameters -> {
                // No method of this class pushes AgencyParameters; such entries are only handled
                // here.
                navigator.close()
                navigator.openAgencyDetail(previousEntry.agencyDetailParams)
            }
        }
    }
}
