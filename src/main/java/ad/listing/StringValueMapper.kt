/*
 * Works the same as StringMapper; MapListMapper2 applies it to each map value.
 */
package ad.listing

object StringValueMapper: (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return value as? String
    }
}
