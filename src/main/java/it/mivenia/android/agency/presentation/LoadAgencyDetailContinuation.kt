/*
 * Emits the agency detail states into a flow. It first emits Loading with the view model's current
 * agency. After the fetch it emits Visible with the result, or Error after logging a failure. It
 * runs with a FlowCollector receiver, for example inside a flow builder.
 */
package it.mivenia.android.agency.presentation

import it.mivenia.android.domain.Result
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

class LoadAgencyDetailContinuation(private val viewModel: AgencyDetailViewModel) {
    suspend fun FlowCollector<AgencyDetailState>.run() {
        Log2.debug("ObneVanViewModel", "Loading agency detail...")
        emit(AgencyDetailState.Loading(viewModel.agency))

        with(viewModel) {
            val result =
                if (courtId != null) {
                    agencyRepository.service.fetchAdsByFilter(
                        agencyId = agencyId,
                        courtId = courtId,
                        agencyName = agencyName,
                    )
                } else {
                    agencyRepository.service.fetchAdById(agencyId)
                }
            when (result) {
                is Result.Success -> emit(AgencyDetailState.Visible(result.value))
                is Result.Failure -> {
                    Log2.logErrorWithCause(
                        "ObneVanViewModel", "Error retrieving agency detail: ${result.exception}", null,
                    )
                    emit(AgencyDetailState.Error(agency))
                }
                else -> Unit
            }
        }
    }
}
