package onboarding2

import app.consent.UserConsentType

/**
 * bindViews must run before setupLayout, showPage and hideImages, which use the bound views.
 */
interface OnBoardingView {

    fun bindViews()

    fun setupLayout()

    fun showPage(position: Int, page: UserConsentType, countryKey: String, languageKey: String)

    fun hideImages()

}
