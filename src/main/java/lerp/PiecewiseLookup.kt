package lerp

import java.util.Arrays
import com.airbnb.lottie.utils.GammaEvaluator

/**
 * Maps sorted float keys to int values. Keys that fall between two stops get a value
 * interpolated from the values of those stops.
 */
class PiecewiseLookup {

    /**
     * Held as given, not copied. Sorted ascending and unique, so binarySearch works.
     */
    val keys: FloatArray
    /**
     * Parallel to keys: values[i] belongs to keys[i], so both arrays need the same length.
     */
    val values: IntArray

    /**
     * Construct a piecewise mapping
     * @param keys Input keys for this mapping, must be sorted and unique.
     * @param values The value for each input key.
     */
    constructor(keys: FloatArray, values: IntArray) {
        this.keys = keys
        this.values = values
    }

    /**
     * Copies in place, so this lookup's arrays must be at least as long as the other's.
     */
    fun copyFrom(other: PiecewiseLookup) {
        for (i in other.values.indices) {
            this.keys[i] = other.keys[i]
            this.values[i] = other.values[i]
        }
    }

    /**
     * Looks up a value for each of the given keys. Keys before the first stop or after the last
     * stop take that stop's value; keys in between are interpolated.
     * @param fractions The keys to look up
     * @return A lookup from the given keys to their values
     */
    fun interpolate(fractions: FloatArray): PiecewiseLookup {
        val result: IntArray = IntArray(fractions.size)
        for (i in fractions.indices) {
            val key: Float = fractions.get(i)
            // A miss returns -(insertion point) - 1.
            var index: Int = keys.binarySearch(key)

            val value: Int
            if (index >= 0) {
                value = values.get(index)
            } else {
                // Turns -(p) - 1 into p. With keys [0, 1] and key 0.5, binarySearch gives -2, so
                // the insertion point is 1.
                index++
                val insertion: Int = -index
                value = if (insertion == 0) {
                    values.get(0)
                } else if (insertion == values.size) {
                    values.get(values.size - 1)
                } else {
                    // Position between the two stops around the key: (0.5 - 0) / (1 - 0) = 0.5 in
                    // the example above.
                    val fraction: Float = (key - keys.get(insertion - 1)) / (keys.get(insertion) - keys.get(insertion - 1))
                    GammaEvaluator.evaluate(fraction, values.get(insertion - 1), values.get(insertion))
                }
            }

            result[i] = value
        }

        // The fractions array becomes the new keys without a copy, so later changes to it show
        // through.
        return PiecewiseLookup(fractions, result)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val that: PiecewiseLookup = o as PiecewiseLookup
        // Arrays are compared by content, keys first.
        return if (!Arrays.equals(keys, that.keys)) {
            false
        } else Arrays.equals(this.values, that.values)
    }

    override fun hashCode(): Int {
        var result: Int = Arrays.hashCode(keys)
        // Built from the same two arrays as equals, so equal lookups hash alike.
        result = 31 * result + Arrays.hashCode(this.values)
        return result
    }
}
