// Stand-in for MPAndroidChart's pie data (com.github.PhilJay:MPAndroidChart, not served by the
// registry): it keeps the entries and settings it is given.
package com.github.mikephil.charting.data

class PieData(val dataSet: PieDataSet)

class PieEntry(val value: Float, val data: Any?)

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var sliceSpace = 0f
    var selectionShift = 0f
    var colors: List<Int> = emptyList()
    var isDrawValuesEnabled = true
        private set

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}
