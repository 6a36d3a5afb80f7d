/*
 * Returns a pair's second element, throwing ClassCastException unless it is a CharSequence.
 */
package ad.sync

object PairValueToString : (Pair<*, *>) -> CharSequence {
    override fun invoke(pair: Pair<*, *>): CharSequence = pair.second as CharSequence
}
