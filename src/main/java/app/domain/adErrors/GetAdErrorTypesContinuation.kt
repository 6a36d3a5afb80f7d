/*
 * Fetches error types and sorts them by ascending id, then maps each one to an ErrorType whose id
 * is a string. Any error's throwable is passed through both steps unchanged.
 */
package app.domain.adErrors

import domain.model.ErrorType
import it.mivenia.android.domain.Result

suspend fun AdErrorTypesDependencies.getAdErrorTypeContinuation(): Result<List<ErrorType>> {

    // Sorting happens first, so the mapped list keeps the order set by the ids.
    val sorted = when (val response = leadRepository.getAdErrorTypes()) {
        is Result.Success -> Result.Success(response.data.sortedWith(AdErrorTypeComparator()))
        is Result.Error -> Result.error(response.throwable)
    }
    return when (sorted) {
        is Result.Success -> Result.Success(sorted.data.map { ErrorType(it.id.toString(), it.name) })
        is Result.Error -> Result.error(sorted.throwable)
    }
}
