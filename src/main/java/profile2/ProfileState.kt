/*
 * Describes the profile screen's content as either Loading or a loaded state.
 */
package profile2

import app.core2.DarkModeOption
import app.menu.MenuSections
import it.mivenia.android.model.entity.User

sealed interface ProfileState {
    data object Loading : ProfileState {
        override fun toString(): String = "Loading"
    }

    /**
     * Holds the user, the menu sections and the display settings. country, currency and
     * measurement are nullable and may be absent.
     */
    data class WithProfileSections(
        val user: User,
        val menuSectionGroup: MenuSections,
        val language: String,
        val country: String?,
        val darkModeOption: DarkModeOption,
        val currency: String?,
        val measurement: String?,
        val appVersion: String,
        val isControlCenterEnabled: Boolean,
        val isPayoffEnabled: Boolean,
        val areAgencyServicesVisible: Boolean,
    ) : ProfileState
}
