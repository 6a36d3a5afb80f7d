/*
 * Pairs a result type with an immutable ad response; one subclass adds an integer error code and
 * the other adds optional details.
 */
package app.ads.result

open class AdResult(val type: Int, val adResponse: ImmutableAdResponse) {

    class AdResultWithCode(type: Int, adResponse: ImmutableAdResponse, val errorCode: Int) :
        AdResult(type, adResponse)

    class AdResultWithDetails(type: Int, adResponse: ImmutableAdResponse, val details: AdResultDetails?) :
        AdResult(type, adResponse)
}
