/*
 * Supplies the filters runtime environment from the stored context, the base filter models and geo
 * managers obtained from ServiceFactory.
 */
package app.filter.rows

import android.content.Context
import app.providers.ServiceFactory
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.KotlinFiltersRuntimeEnvironment

class FilterStateFactory(
    val context: Context,
    val filterModels: BaseFilters
) : FilterConfigProvider {
    /**
     * Builds a new environment on every call.
     */
    override fun getConfig(): KotlinFiltersRuntimeEnvironment {
        val geoManagers = ServiceFactory.provideGeoManagers(context)
        return KotlinFiltersRuntimeEnvironment(
            context,
            filterModels,
            geoManagers
        )
    }
}
