/*
 * Plain holder for a row filter: type, enabled flag, title and options.
 */
package app.row

class RowFilter(
        val rowType: String,
        val enabled: Boolean,
        val title: String,
        val options: Map<String, String>
)
