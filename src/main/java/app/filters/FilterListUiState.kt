/*
 * Wraps the list of filter rows that the filter screen renders.
 */
package app.filters

import app.ui.rows.FilterItem

data class FilterListUiState(val filters: List<FilterItem>)
