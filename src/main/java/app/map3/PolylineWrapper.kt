/*
 * Wraps a map polyline so that wrapper equality and hashing follow the wrapped polyline, letting
 * two wrappers around the same polyline match as equal.
 */
package app.map3

import com.google.android.gms.maps.model.Polyline as n_2

/**
 * Wrapper class for [n_2].
 *
 * @property polyline the wrapped polyline.
 */
class PolylineWrapper(val polyline: n_2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        other as PolylineWrapper

        return polyline == other.polyline
    }

    override fun hashCode(): Int = polyline.hashCode()
}
