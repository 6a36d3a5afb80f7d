/*
 * Merges the webservices_query sub-maps of all ad status maps into one request map. Their aid and
 * rty values are comma-joined in list order, next to besteffort and skip_active_check both set to
 * "1". For example, aids 10 and 11 give aid "10,11". An empty list gives empty aid and rty
 * strings.
 */
package app.ads.domain

import rx.Observable
import rx.schedulers.Schedulers

internal object WebservicesQueryJoiner : (List<Map<String, Any?>>) -> Observable<Map<String, Any>> {
    override fun invoke(adDetailsMaps:  List<Map<String, Any?>>): Observable<Map<String, Any>> {
        val map = mutableMapOf<String, Any>()
        map += "besteffort" to "1"
        map += "skip_active_check" to "1"
        val aids = StringBuilder()
        val rtys = StringBuilder()
        adDetailsMaps.forEachIndexed { i, m ->
            val map = m["webservices_query"] as Map<String, Any>
            // The comma goes before each entry except the first, so there is no trailing
            // separator.
            if(i > 0) {
                aids.append(",")
                rtys.append(",")
            }
            aids.append(map["aid"])
            rtys.append(map["rty"])
        }
        map += "aid" to aids.toString()
        map += "rty" to rtys.toString()
        return Observable.just<Map<String, Any>>(map)
                .subscribeOn(Schedulers.computation())
    }
}
