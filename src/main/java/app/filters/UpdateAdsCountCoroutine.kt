/*
 * Fetches the ad result count for the filter store on Dispatchers.IO. isSavingState stays raised
 * for the duration, and the count is stored in saveRequestState.
 */
package app.filters

import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.creation.FetchAdResultsCountLambda

internal suspend fun CoroutineScope.updateAdsCountCoroutine(viewModel: FiltersViewModel) {
        viewModel.isSavingState.value = true
        val results = withContext(Dispatchers.IO) {
                FetchAdResultsCountLambda(
                        viewModel.filterStore
                )()
        }

        // A failed fetch leaves saveRequestState at its previous value.
        if (results is Result.Success) {
            viewModel.saveRequestState.value = results.value
        }

        viewModel.isSavingState.value = false
    }
