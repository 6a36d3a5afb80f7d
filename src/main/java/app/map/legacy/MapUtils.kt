/*
 * Holds small static helpers. Two helpers set the selected flag of every child of a filter group.
 * parseErrorLevel turns a one-letter level name into 1..4, and toCode then turns that number into
 * its code, so the two run in that order. formatMessage applies a format string to a leading slice
 * of an argument array.
 */
package app.map.legacy

import app.filters.Group as Group2
import com.google.android.gms.maps.model.LatLng
import java.util.Arrays
import mapview.MapNative

object MapUtils : MapNative.OnPositionChangedListener {

    @JvmStatic
    fun selectAll(group: Group2) {
        val children = group.children
        // A group whose children are null is left unchanged.
        if (children != null) {
            for (child in children) {
                child.selected = true
            }
        }
    }

    @JvmStatic
    fun deselectAll(group: Group2?) {
        // Unlike selectAll, this also accepts a null group, and does nothing for it.
        val children = group?.children
        if (children != null) {
            for (child in children) {
                child.selected = false
            }
        }
    }

    /**
     * Maps a level as returned by [parseErrorLevel] (1..4) to its code (0..3).
     */
    @JvmStatic
    fun toCode(ecLevel: Int): Int {
        // Trace: "M" parses to 2, which becomes 0, while "Q" parses to 3 and stays 3. Any value
        // outside 1..4 throws NullPointerException.
        return if (ecLevel != 1) {
            if (ecLevel != 2) {
                if (ecLevel != 3) {
                    if (ecLevel != 4) throw NullPointerException() else 2
                } else 3
            } else 0
        } else 1
    }

    override fun onPositionChanged(latLng: LatLng) {

    }
    @JvmStatic
    fun formatMessage(args: Array<Any?>, numArgs: Int, format: String?, checkMessage: String?): String {
        // Arrays.copyOf keeps only the first numArgs arguments and pads with nulls if numArgs
        // exceeds the array length. A null format fails at !! with NullPointerException.
        val message = java.lang.String.format(format!!, *Arrays.copyOf(args, numArgs))
        return message
    }
    @JvmStatic
    fun parseErrorLevel(name: String?): Int {
        // Matching is exact and case-sensitive, so "m" falls through to the
        // IllegalArgumentException that carries the name.
        if (name == null) {
            throw NullPointerException("Name is null")
        } else if (name == "L") {
            return 1
        } else if (name == "M") {
            return 2
        } else if (name == "Q") {
            return 3
        } else if (name == "H") {
            return 4
        } else {
            val prefix = "No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel."
            throw IllegalArgumentException(prefix + name)
        }
    }
}
