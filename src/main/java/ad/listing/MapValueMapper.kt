/*
 * Builds a non-strict feature through AdMapper.buildFeature, the same as AdFlagMapper(false).
 */
package ad.listing

object MapValueMapper: (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return AdMapper.buildFeature(AdMapper.asMap(value), false)
    }
}
