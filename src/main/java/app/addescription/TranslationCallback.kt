/*
 * Receives translation results for a DescriptionPresenter. A non-blank translated description
 * replaces the ad's description and is shown. A blank one hides the translate button.
 */
package app.addescription

import app.translation.TranslationData
import reactive.BaseSubscriber

internal class TranslationCallback(private val presenter: DescriptionPresenter) :
    BaseSubscriber<TranslationData>() {
    override fun onNext(translationResponse: TranslationData) {
        val translatedDescription = translationResponse.description
        if (!translatedDescription.isBlank()) {
            presenter.ad.description = translatedDescription
            presenter.view.showTranslatedDescription()
        } else {
            presenter.view.setTranslateButtonVisible(false)
        }
    }

    override fun onComplete() {
        // Completion follows any onNext, so translateDescription then passes the already replaced
        // description to showTranslation.
        presenter.translateDescription()
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.hideLoading()
    }
}
