/*
 * Holds one filter chip's display and checked state, keyed by id.
 */
package app.search.ui

import app.row.RowModel

data class ChipFilter(
	val id: String,
	val title: String? = null,
	val label: String? = null,
	val isCloseIconVisible: Boolean = true,
	val isChecked: Boolean = false,
	val rowFilter: RowModel? = null
)
