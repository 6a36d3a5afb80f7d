/*
 * Reports the user's measurement system, defaulting to "meters", and maps it to a unit label. The
 * label map starts empty, and DefaultMeasureProvider hands it out as a mutable map.
 */
package app.core2

import app.session.api.UserManager
import app.util.isNotNullOrEmpty
import logging.Log2

/**
 * Get the current measure
 *
 */
internal object MeasureHelper {

    /**
     * The user session where we store the current measure
     *
     */
    internal var userSession: UserManager? = null

    private val unitLabels = LinkedHashMap<String, String>()


    fun getMeasureSystem(): String {
        return userSession?.run {
            currentUser?.measure?.takeIf { it.isNotNullOrEmpty() } ?: "meters"
        } ?: "meters"
    }

    fun getUnitLabel(): String {
        // If the map has no label for the system, the label is "m²".
        return unitLabels[getMeasureSystem()] ?: "m²"
    }

    class DefaultMeasureProvider : MeasureProvider {

        override fun getUnitLabels(): LinkedHashMap<String, String> = unitLabels

        override fun getUnitLabel(): String {
            return MeasureHelper.getUnitLabel()
        }

        override fun setMeasureSystem(code: String) {
            // Update measure
            Log2.debug("MeasureHelper", "Updating measure system: %s", code)
            userSession?.setEmail(code)
        }
    }
}
