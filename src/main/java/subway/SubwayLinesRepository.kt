/*
 * Loads cities with subway lines from the service and maps the result through SubwayCitiesMapper.
 */
package subway

import app.metro.api.SubwayLinesService
import geo.metro.MetroCity
import it.mivenia.android.data.ApiServerException
import j40.j_2
import r40.i_2
import repository.sync.PlaceListSource

class SubwayLinesRepository(
    private val geographySubwayLinesService: SubwayLinesService
) :
    PlaceListSource {

    override fun loadPlaces(): j_2<List<MetroCity>> =
        geographySubwayLinesService.fetchSubwayLines()
            .g(SubwayLinesRepository.SubwayCitiesMapper)

    internal object SubwayCitiesMapper : (List<MetroCity>) -> j_2<List<MetroCity>> {

        // An empty list is turned into j_2.f carrying an ApiServerException, so an empty city list
        // is not passed on as data; a non-empty list is wrapped in i_2.
        override fun invoke(input: List<MetroCity>): j_2<List<MetroCity>> =
            input.takeIf { inputCityMetros ->
                inputCityMetros.isNotEmpty()
            }?.let { cityMetros ->
                i_2(cityMetros)
            } ?: j_2.f(ApiServerException("Error to retrieve cities with subway-lines"))
    }
}
