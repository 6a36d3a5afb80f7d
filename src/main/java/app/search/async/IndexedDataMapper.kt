/*
 * Maps an index to a triple: the index, a value derived from the selected checkboxes, and the name
 * stored for that index, or an empty string.
 */
package app.search.async

import com.google.android.gms.internal.measurement.x0_2

fun IndexedDataMapper(owner: CheckboxGroupDialogFragment): Function1<Number, Triple<Int, String, String>> =
    { indexObj ->
        val index = indexObj.toInt()

        Triple(
            index,
            x0_2.q(index, owner.getSelectedCheckboxes()),
            owner.getSelectedCheckboxes()["data_name_0_$index"] as String? ?: ""
        )
    }
