package addetail

import app.translation.TranslationData
import ad.data.TranslationResponse

/**
 * Mappa [TranslationResponse] in [TranslationData]; una descrizione assente diventa una stringa vuota.
 */
class AdDetailMapper : Function1<TranslationResponse, TranslationData> {

    override fun invoke(response: TranslationResponse): TranslationData {
        return TranslationData(
            description = response.description ?: "",
            language = response.language
        )
    }

    companion object {
        /**
         * The mapper holds no state, so this one shared instance serves every caller.
         */
        val mapper = AdDetailMapper()
    }
}
