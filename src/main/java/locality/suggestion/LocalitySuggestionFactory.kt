/*
 * Concrete suggestion factory whose name, count labels, address format and optional province label
 * lookup come from the constructor, and whose province text suggestion uses the localized province
 * label.
 */
package locality.suggestion

import app.geo.province.ProvinceLabelProvider as DefaultProvinceLabelLookup
import app.geo.province.LabelProvider as ProvinceLabelLookup
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.domain.model.Province

class LocalitySuggestionFactory(
    override val name: String?,
    nameFormatter: DefaultProvinceLabelLookup?,
    override val singularLabel: String,
    override val pluralLabel: String,
    override val addressFormat: String
) : SuggestionFactory() {

    /**
     * Stores the given lookup under the more general type that buildProvinceSuffix reads.
     */
    override val nameFormatter: ProvinceLabelLookup? = nameFormatter

    override fun buildProvinceTextSuggestion(
        province: Province?,
        location: String?
    ): LocalitySearchSuggestion =
        provinceLabel(province).let {
            // A null province yields an empty location id, and its null label reaches fullCityName
            // as the text null.
            LocalitySearchSuggestion(
                fullCityName = it + buildProvinceSuffix(location),
                localizedCityName = it,
                location = createLocation(
                    Location.Type.PROVINCE,
                    province?.id ?: ""
                )
            )
        }
}
