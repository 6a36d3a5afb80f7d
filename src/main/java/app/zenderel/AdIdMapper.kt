/*
 * Extracts the aid field of an AdInfo for use as a join transform.
 */
package app.zenderel

internal object AdIdMapper : (AdInfo) -> String {
    override fun invoke(adInfo: AdInfo): String {
        return adInfo.aid
    }
}
