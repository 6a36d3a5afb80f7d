/*
 * Immutable screen state holding the loaded libraries and the last load error, if any.
 */
package licenses

import it.mivenia.android.privacy.data.model.Library

data class LicenseUiState(
    val licenseList: List<Library> = emptyList(),
    val error: Throwable? = null,
)
