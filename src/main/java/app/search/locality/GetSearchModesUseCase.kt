package app.search.locality

import app.locality.search3.SearchMode
import app.locality.suggestion.SearchModesRepository

class GetSearchModesUseCase(
    val includeFirst: Boolean,
    val includeSecond: Boolean,
    private val repository: SearchModesRepository,
) {

    suspend operator fun invoke(): List<SearchMode> {
        // Only FIRST_OPTION and SECOND_OPTION can be dropped, by their flags; every other mode
        // passes through in repository order.
        val filteredUiModels = repository.fetchItems().filter {
            when (it) {
                SearchMode.FIRST_OPTION -> includeFirst
                SearchMode.SECOND_OPTION -> includeSecond
                else -> true
            }
        }

        return filteredUiModels
    }
}
