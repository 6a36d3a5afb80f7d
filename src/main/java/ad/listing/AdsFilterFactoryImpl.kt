/*
 * Each call builds a new AdsFilters from the four constructor values and never returns null.
 * environment is passed on as the AdHelper2 that AdsFilters requires.
 */
package ad.listing

import android.content.Context
import app.filter.rows.GeoManagers
import it.mivenia.android.ad.AdHelper
import it.mivenia.android.filters.domain.BaseFilters

class AdsFilterFactoryImpl(
    val context: Context,
    val filterModels: BaseFilters,
    val geoManagers: GeoManagers,
    val environment: AdHelper
) : AdsFilterFactory {
    override fun createAdsFilters(): AdsFilters? {
        return AdsFilters(context, filterModels, geoManagers, environment)
    }
}
