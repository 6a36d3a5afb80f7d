/*
 * Screen contract that the description presenter and translation callback call for loading,
 * translation, error and translate-button display.
 */
package app.addescription

internal interface DescriptionView {
    fun showTranslation(description: String)

    fun showTranslatedDescription()

    fun setTranslateButtonVisible(visible: Boolean)

    fun hideTranslateButton()

    fun showLoading()

    fun hideLoading()

    fun showOriginal()

    fun showTranslationError(title: String, message: String)
}
