/*
 * Bundles a lead data source, a provider and the IO dispatcher, and turns fetched leads into error
 * types. The leads are sorted by ascending id before mapping, and a failure result is passed on
 * unchanged.
 */
package app.domain.adErrors

import app.leads.LeadDataSource
import config.ConfigProvider
import app.locality.spi.LocalityProvider
import domain.model.ErrorType
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AdErrorTypesDependencies(
    leadRepository: LeadDataSource,
    errorReporter: ConfigProvider
) {
    val leadRepository: LeadDataSource = leadRepository
    /**
     * A ConfigProvider argument is stored here as a LocalityProvider, which only compiles if
     * ConfigProvider is a LocalityProvider.
     */
    val errorReporter: LocalityProvider = errorReporter
    /**
     * The dispatcher is fixed to IO rather than taken from the constructor.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The error types to report an ad with, by ascending id.
     */
    suspend fun getAdErrorTypes(): Result<List<ErrorType>> = when (val result = leadRepository.fetchLeads()) {
        is Result.Success -> Result.Success(result.value.sortedWith(AdErrorTypeComparator()).map { ErrorType(it.id.toString(), it.name) })
        is Result.Failure -> result
    }
}
