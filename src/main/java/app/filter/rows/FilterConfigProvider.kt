/*
 * Single-method interface, usable as a lambda, that hands out a KotlinFiltersRuntimeEnvironment.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.KotlinFiltersRuntimeEnvironment

fun interface FilterConfigProvider {
    fun getConfig(): KotlinFiltersRuntimeEnvironment
}
