/*
 * Drives a DescriptionView from the held ad: translateDescription shows loading, then either hides
 * the translate button when the description is null or blank, or passes the description to
 * showTranslation.
 */
package app.addescription

import addetail.AdDetailUseCase
import ad.listing.AdRepository
import it.mivenia.android.ad.domain.model.Ad

internal class DescriptionPresenter(val view: DescriptionView, val translator: AdRepository) {
    /**
     * Must be assigned before translateDescription or TranslationCallback reads it, otherwise
     * lateinit access throws.
     */
    lateinit var ad: Ad
    var translationState: AdDetailUseCase? = null

    fun translateDescription() {
        view.showLoading()
        val originalDescription = ad.description
        if (originalDescription == null || originalDescription.isBlank()) {
            view.hideTranslateButton()
            view.setTranslateButtonVisible(false)
        } else {
            view.showTranslation(originalDescription)
        }
    }
}
