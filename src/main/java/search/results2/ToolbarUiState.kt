/*
 * Holds the toolbar's optional title, subtitle and subtitle prefix, all null by default.
 */
package search.results2

data class ToolbarUiState(
    val title: String? = null,
    val subtitle: String? = null,
    val subtitlePrefix: String? = null
)
