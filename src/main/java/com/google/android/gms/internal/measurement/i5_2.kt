package com.google.android.gms.internal.measurement

import picker.PickerItem

/**
 * Picker helpers: the picker elements of a flat filter map, as FiltersState.putElementsData
 * writes them ("data_count_<e>", "data_id_<e>_<i>", "data_name_<e>_<i>").
 */
object i5_2 {
    /** Position of the item holding [value] in [items]; 0 when none does. */
    @JvmStatic
    fun a(value: String, items: List<PickerItem>): Int = items.indexOfFirst { it.value == value }.coerceAtLeast(0)

    @JvmStatic
    fun b(elementIndex: Int, request: Map<String, Any?>): Array<PickerItem> {
        val count = request["data_count_$elementIndex"]?.toString()?.toIntOrNull() ?: 0
        return Array(count) { i ->
            PickerItem(
                request["data_id_${elementIndex}_$i"]?.toString() ?: "",
                request["data_name_${elementIndex}_$i"]?.toString() ?: ""
            )
        }
    }
}
