/*
 * On any error, marks a copy of the given AdResponse with true through the disk repository and
 * returns whatever markAd returns; the throwable itself is ignored.
 */
package ad.repository

import ad.data.AdResponse

class SaveAdErrorFunction(
    private val holder: AdRepository,
    private val adResponse: AdResponse
) : (Throwable) -> Any? {

    override operator fun invoke(e: Throwable): Any? {
        return holder.diskRepository.markAd(AdResponse.copyOf(adResponse), true)
    }
}
