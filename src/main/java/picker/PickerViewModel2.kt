/*
 * View model that derives a confirm label from the picker's selection. The element list is read
 * once from the saved state handle. onSelectionChanged finds the first item in that list, loads
 * the confirm string in the item's language and publishes it upper-cased through title.
 * confirmEnabled is a read-only flow fixed at false, because no reference to its mutable source is
 * kept.
 */
package picker

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lu.lorbevan.android.R
import java.util.Locale
import picker.PickerItem as PickerElement

class PickerViewModel2(application: Application, savedStateHandle: SavedStateHandle) : PickerViewModel {

    private val application: Application = application

    /**
     * A missing key gives an empty list, so every lookup then takes the empty-label branch.
     */
    private val elements: List<PickerElement> = savedStateHandle.get<List<PickerElement>>("elements_1") ?: emptyList()

    private val titleFlow: StateFlow<String?>

    private val expandedState: StateFlow<Boolean>

    private val titleState: MutableStateFlow<String?> = MutableStateFlow<String?>(null)

    override val title: StateFlow<String?>
        get() = titleFlow

    override val confirmEnabled: StateFlow<Boolean>
        get() = expandedState

    init {
        titleFlow = titleState.asStateFlow()
        expandedState = MutableStateFlow(false).asStateFlow()
    }

    override fun onSelectionChanged(
        previousSelected: PickerElement?,
        newSelected: PickerElement?
    ) {
        // Only the first argument is used; a null item returns early and leaves the title
        // unchanged.
        val currentSelected = previousSelected ?: return
        val index: Int = elements.indexOf(currentSelected)
        // indexOf returns -1 for an item not in the list (compared with equals), which fails the
        // range check and sets the title to an empty string.
        titleState.value = if (index in elements.indices) {
            val langCode = elements[index].langCode
            // Confirm label resolved in the element's own language
            val resources = application.applicationContext.createConfigurationContext(Configuration().apply {
                // Uses setLocale on API 24 and above and assigns the locale field on older
                // releases.
                if (Build.VERSION.SDK_INT >= 24)
                    setLocale(Locale(langCode))
                else
                    locale = Locale(langCode)
            }).getString(R.string._conferma)
            // Upper-casing with the element's own locale keeps language rules, e.g. a Turkish "i"
            // becomes "İ".
            resources.uppercase(Locale(langCode))
        } else {
            ""
        }
    }

    override fun dismiss() {
    }
}
