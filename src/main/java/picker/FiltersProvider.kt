/*
 * Each call fetches a config from the provider, applies the view model's current search arguments
 * to it, and returns that same object.
 */
package picker

import app.filter.rows.FilterConfigProvider
import it.mivenia.android.filters.domain.KotlinFiltersRuntimeEnvironment

internal class FiltersProvider(
    val filterRepository: FilterConfigProvider,
    val state: FiltersViewModel
) : Function0<KotlinFiltersRuntimeEnvironment> {
    override fun invoke(): KotlinFiltersRuntimeEnvironment {
        val result = filterRepository.getConfig()
        result.applySearch(state.searchArgs)
        return result
    }
}
