package app.core2

/**
 * Get the current measure
 *
 */
interface MeasureProvider {

    fun getUnitLabel(): String

    fun setMeasureSystem(code: String)

    fun getUnitLabels(): LinkedHashMap<String, String>
}
