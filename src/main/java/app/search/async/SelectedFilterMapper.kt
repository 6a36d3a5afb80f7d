package app.search.async

import app.ui.rows.CheckboxRow

/**
 * Builds one row per entry; a row is checked only when its key is in selectedKeys.
 */
fun SelectedFilterMapper(selectedKeys: Set<String>): Function1<Triple<Number, String, String>, CheckboxRow> =
    { (indexObj, key, name) ->
        CheckboxRow(
            id = indexObj.toInt(),
            label = name,                       // String label
            isChecked = selectedKeys.contains(key), // Boolean checked
            aliases = emptyMap()
        )
    }
