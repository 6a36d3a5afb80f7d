/*
 * Returns strings unchanged and turns any other value, null included, into null.
 */
package ad.listing

object StringMapper : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value as? String
    }
}
