/*
 * Returns a pair's first element, throwing ClassCastException unless it is a CharSequence.
 */
package ad.sync

object PairKeyToString : (Pair<*, *>) -> CharSequence {
    override fun invoke(pair: Pair<*, *>): CharSequence = pair.first as CharSequence
}
