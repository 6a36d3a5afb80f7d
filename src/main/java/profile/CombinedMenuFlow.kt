// combineInternal is not public API of kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package profile

import com.google.gson.internal.c_2
import it.mivenia.android.profile.presentation.model.MenuSectionGroup
import it.mivenia.android.profile.presentation.uistate.LocalizationDialogUiState
import profile2.ProfileState
import profile2.ProfileUiState
import it.mivenia.android.profile.presentation.uistate.SwitchCountryDialogUiState
import it.mivenia.android.utils.DarkModeOptionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines the given flows by position: index 0 menu sections, 1 localization dialog, 2 country
 * dialog, 3 loading flag, 4 error flag, 5 dark mode option.
 */
class CombinedMenuFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: ProfileViewModel
) : Flow<ProfileUiState> {

    override suspend fun collect(collector: FlowCollector<ProfileUiState>) {
        // combineInternal waits until every flow has emitted once, then runs the block with the
        // latest value of each flow in its slot; the factory gives an array sized to flows.size to
        // hold those values.
        collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) })
        { values ->
                val menu = values[0] as MenuSectionGroup
                val locDialog = values[1] as LocalizationDialogUiState
                val countryDialog = values[2] as SwitchCountryDialogUiState
                val loading = values[3] as Boolean
                val error = values[4] as Boolean
                val darkMode = values[5] as DarkModeOptionType

                // These sources are read again on every combination, so their changes show up only
                // after one of the combined flows emits.
                val locStore = viewModel.locationStore
                val currencySource = viewModel.notificationsSource
                val configSource = viewModel.configSource

                // A label is shown only when there is more than one option to choose from
                val countryLabel = if (locStore.getCountries().size > 1) locStore.getLabelCountry() else null
                // This follows the same rule as the country label: with exactly one currency,
                // currencyLabel is null.
                val currencyLabel = if (currencySource.getCurrencies().size > 1) c_2.o(
                    currencySource.getLabelCurrency()
                ) else null
                // Here the count comes from the measurement-unit labels list itself.
                val unitLabel =
                    if (configSource.getLabelMeasurementUnits().size > 1) configSource.getLabelMeasurementUnit() else null

                // getUser()!! throws NullPointerException when no user is stored, which ends this
                // flow with that exception.
                val profile = ProfileState.WithProfileSections(
                    user = viewModel.searchStore.getUser()!!,
                    sections = menu,
                    publicProfileUrl = viewModel.adsSource.getPublicProfileUrl(),
                    country = countryLabel,
                    darkMode = darkMode,
                    currency = currencyLabel,
                    unit = unitLabel,
                    version = viewModel.remoteSettings.getVersionName(),
                    isDebug = viewModel.remoteSettings.isDebugMode(),
                    isTablet = viewModel.remoteSettings.isTabletLayout(),
                    isLegacy = viewModel.remoteSettings.isLegacyMode()
                )

                // One ProfileUiState is emitted per combination, pairing the built profile with
                // the dialog, loading and error states.
                emit(
                    ProfileUiState(
                        state = profile,
                        switchCountryDialog = countryDialog,
                        localizationDialog = locDialog,
                        loading = loading,
                        isError = error
                    )
                )
        }
    }
}
