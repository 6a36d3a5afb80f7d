/*
 * Converts one map value into a feature through AdMapper.buildFeature with the flag false.
 */
package ad.listing

object ListMapper : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return AdMapper.buildFeature(AdMapper.asMap(value), false)
    }
}
