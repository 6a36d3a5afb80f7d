/*
 * Immutable snapshot of the on-boarding pager: its consent pages, current index, image keys and
 * whether navigation is enabled.
 */
package app.onboarding.ui

import app.consent.UserConsentType

data class PagerUiState(
    val pages: List<UserConsentType>,
    val pageIndex: Int,
    val countryImageKey: String,
    val languageImageKey: String,
    val isNavigationEnabled: Boolean
)
