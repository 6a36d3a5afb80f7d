/*
 * Screen-level operations that StackedDetailNavigator drives: open an ad detail, open an agency
 * detail, or close.
 */
package app.detail.nav

import agency.model.ObneVanParams
import app.analytics2.EntryPoint
import it.mivenia.android.ad.domain.model.Ad

interface Navigator {
    fun openAdDetail(ad: Ad, adPosition: Int?, entryPoint: EntryPoint)
    fun openAgencyDetail(agencyDetailParams: ObneVanParams)
    fun close()
}
