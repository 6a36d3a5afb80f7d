/*
 * Turns an index, key and name triple into a checkbox row labelled with the name, checked only if
 * the key is selected.
 */
package app.search.async

import app.ui.rows.CheckboxRow

fun SelectedFilterMapper(selectedKeys: Set<String>): Function1<Triple<Number, String, String>, CheckboxRow> =
    { (indexObj, key, name) ->
        CheckboxRow(
            position = indexObj.toInt(),
            label = name,                       // String label
            checked = selectedKeys.contains(key), // Boolean checked
            rowProperties = emptyMap()
        )
    }
