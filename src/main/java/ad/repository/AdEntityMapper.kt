package ad.repository

import ad.data.TranslationResponse
import app.translation.TranslationData

/**
 * Maps stored translation data to a translation response.
 */
object AdEntityMapper : (TranslationData) -> TranslationResponse {

    /**
     * Builds the response, leaving out an empty description.
     *
     * @param it stored translation data
     * @return the translation response
     */
    override fun invoke(it: TranslationData): TranslationResponse {
        return TranslationResponse(
            it.language,
            it.description.run {
                // A zero-length description becomes null, so "" maps to null while "ciao" is kept
                // unchanged.
                if (length <= 0) {
                    null
                } else {
                    it.description
                }
            }
        )
    }
}
