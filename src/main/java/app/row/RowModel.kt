/*
 * Wraps one row's property map and reads named keys into typed fields at construction; only
 * children waits until its first read. Strings come from toString, flags from an exact "1" match,
 * and nested rows are built recursively from row_value.
 */
package app.row

import app.util.mapValuesSortedNumerically

class RowModel(rowProperties: Map<String, Any>) {
    /**
     * Declared first because the initializers below read it through getString and hasFlag; moved
     * lower, it would still be null while they run.
     */
    val properties = rowProperties

    val type: String? = getString("row_type")

    /**
     * A missing row_key yields the text "null", not a null key.
     */
    val key: String = rowProperties["row_key"].toString()

    val rowTitle: String? = getString("row_title")

    /**
     * Null unless the stored value is already an Int; the string "5" gives null.
     */
    val icon: Int? = rowProperties["row_icon"] as? Int

    val filter: Any? = rowProperties["row_filter"]

    val rawValue: Any? = rowProperties["row_value"]

    val hasValue: Boolean = hasFlag("row_value")

    val valueText: String? = getString("row_value")

    @Suppress("SpellCheckingInspection")
    val showClearButton: Boolean = hasFlag("row_show_clear")

    val hidden: Boolean = hasFlag("row_hidden")

    val opened: Boolean = hasFlag("row_is_opened")

    val selected: Boolean = hasFlag("row_selected")

    val singleRow: Boolean = hasFlag("row_single_row")

    val label: String? = getString("row_label")

    val label2: String? = getString("row_label2")

    val description: String? = getString("row_description")

    val textOpen: String? = getString("row_text_open")

    val textClose: String? = getString("row_text_close")

    val textSelected: String? = getString("row_text_selected")

    /**
     * Built on the first read of children. row_value must then be a map whose values are property
     * maps; they go through mapValuesSortedNumerically.
     */
    val children: List<RowModel> by lazy {
        (rawValue as Map<String, Any?>).mapValuesSortedNumerically { RowModel(it as Map<String, Any>) }.toList()
    }

    /**
     * Compares text forms, so 1 and "1" count as true, while true, 1.0 or a missing key count as
     * false.
     */
    private fun hasFlag(flag: String): Boolean = properties[flag].toString() == "1"

    private fun getString(key: String): String? = properties[key]?.toString()
}
