/*
 * Builds the toolbar title and subtitle from the current search. When the list state has at least
 * one result, the formatted result count is placed before the subtitle.
 */
package search.results2

import app.util.StringUtils
import search.SearchUtils

internal class ToolbarUiStateCollector(
    private val viewModel: SearchResultsViewModel,
    private val toolbarState: SearchStateModel,
    private val searchState: ListState,
) {

    fun collect(): ToolbarUiState {
        val restUrlUtils = viewModel.runtimeProvider.get()
        val searchTitles = restUrlUtils.use { it.loadFilterCounts(toolbarState.search) }
        var subtitle: String = searchTitles.subtitle
        // With a count of 0, the subtitle stays as loaded. With a count of 12, it becomes the
        // formatted count, a space, then the loaded subtitle.
        if (searchState.totalSearchResultsCount > 0) {
            subtitle = StringUtils.concat(SearchUtils.formatNumber(searchState.totalSearchResultsCount), " ", subtitle)
        }
        return ToolbarUiState(
            title = searchTitles.title,
            subtitle,
            searchTitles.subtitlePrefix,
        )
    }
}
