/*
 * Contract for producing one page of carousel ads as a Result.
 */
package app.map.carousel

import app.map.state.CarouselPagingData
import it.mivenia.android.domain.Result

interface AdLoadStrategy {

    suspend fun loadAds(): Result<CarouselPagingData>
}
