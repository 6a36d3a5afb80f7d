package app.search.locality

import app.locality.search3.SearchMode
import app.locality.suggestion.SearchModesRepository

class GetSearchModesUseCase(
    val includeFirst: Boolean,
    val includeSecond: Boolean,
    private val repository: SearchModesRepository,
) {

    suspend operator fun invoke(): List<SearchMode> {
        // Only ISO and AROUND_ME can be dropped, by their flags; every other mode
        // passes through in repository order.
        val filteredUiModels = repository.fetchItems().filter {
            when (it) {
                SearchMode.ISO -> includeFirst
                SearchMode.AROUND_ME -> includeSecond
                else -> true
            }
        }

        return filteredUiModels
    }
}
