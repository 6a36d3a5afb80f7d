/*
 * Turns a raw value into a feature through AdMapper.buildFeature, passing on strict.
 */
package ad.listing

class AdFlagMapper(val strict: Boolean): (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return AdMapper.buildFeature(AdMapper.asMap(value), strict)
    }
}
