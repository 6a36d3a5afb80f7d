/*
 * Wraps one AdResponse as a function that ignores its Unit argument and always returns that same
 * instance.
 */
package ad.repository

import ad.data.AdResponse

class AdResponseFunction(
    private val adResponse: AdResponse
) : (Unit) -> AdResponse {

    override operator fun invoke(u: Unit): AdResponse {
        return adResponse
    }
}
