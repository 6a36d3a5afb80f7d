/*
 * Routes each destination emitted by the view model's routeFlow to a launcher, an adapter picker,
 * a call dialog or the ad navigator. Because collect suspends until the flow ends or the coroutine
 * is cancelled, callers must launch this in a coroutine scope tied to the fragment. Destination
 * types that the when does not match fall into the else branch and are ignored. Opening an ad
 * detail first records the current agency state on the shared StackedDetailNavigator back stack,
 * and only then hands off to the ad click navigator.
 */
package agency.detail

import android.content.pm.PackageManager
import app.agency.events.AgencyContactRequestEvent
import app.detail.nav.NavigationEntry
import app.detail.nav.StackedDetailNavigator
import app.navigation.AdDetail3
import app.navigation.CallAgency
import app.navigation.ContactAdvertiser
import app.navigation.ExpandableMultiSelectDialog
import app.navigation.LoginAction
import app.navigation.MultiSelectDialog
import app.navigation.NumericPickerDialog
import app.navigation.PhoneNumber
import app.navigation.PickerDialog
import app.navigation.SortOrderPicker
import advertiser.contact.ContactAgencyResultInput
import agency.model.ObneVanParams
import dialogs.showCallDialog
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.widget.picker.PickerActivity
import launcher.launchSafely
import picker.PickerResultInput
import profile.login.LoginActivityResultInput

/**
 * A suspend extension function that collects the route flow of the [AgencyDetailFragment.viewModel]
 * and handles the following navigation events:
 *
 * - [LoginAction]: launches the login screen
 * - [AdDetail3]: opens the ad detail screen
 * - [ExpandableMultiSelectDialog]: opens an expandable selection
 * - [MultiSelectDialog]: opens a multi select dialog
 * - [NumericPickerDialog]: opens a numeric picker dialog
 * - [PickerDialog]: opens a picker dialog
 * - [SortOrderPicker]: launches the sort picker
 * - [PhoneNumber]: tracks the contact request and dials or copies the phone number
 * - [CallAgency]: tracks the contact request and shows the call dialog
 * - [ContactAdvertiser]: opens the contact advertiser screen
 */
internal suspend fun AgencyDetailFragment.collectRouteDestination() {
    // Destinations are handled one at a time in emission order, and every branch runs on the
    // collecting coroutine.
    viewModel.routeFlow.collect { destination ->
        when (destination) {
            is LoginAction -> {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity, so a route that arrives while detached fails here instead of being
                // dropped.
                loginLauncher.launchSafely(
                    input = LoginActivityResultInput(viewModel.entryPoint),
                    context = requireActivity()
                )
            }

            is AdDetail3 -> {
                // Snapshot of the agency parameters at the moment of navigation; later changes to
                // agencyParams do not affect the pushed entry.
                val realAgencyParams = agencyParams.value
                // The pending tab index replaces whatever tab the stored params carried, so the
                // pushed entry keeps the tab chosen before leaving.
                val pendingTab = pendingTabIndex
                // Copies each agency field one by one so that only selectedTab differs from the
                // current params.
                val stackedParams = ObneVanParams(
                    agencyId = realAgencyParams.agencyId,
                    courtId = realAgencyParams.courtId,
                    agencyName = realAgencyParams.agencyName,
                    agencyLogo = realAgencyParams.agencyLogo,
                    adInfo = realAgencyParams.adInfo,
                    selectedTab = pendingTab
                )

                // Read once before the navigator calls, so the same entry point goes to
                // openAdDetail.
                val entryPoint = viewModel.entryPoint

                // The push must come before the navigator opens the ad, so the agency entry is
                // already on the stack when the ad detail screen appears.
                StackedDetailNavigator.backStack.push(
                    NavigationEntry.AgencyEntry(stackedParams)
                )

                // Within apply, close runs first and openAdDetail second, both on the same
                // navigator instance.
                adClickHandler.navigator.apply {
                    close()
                    // The ad is always opened at index 0, whatever its position in the list.
                    openAdDetail(
                        ad = destination.ad,
                        index = 0,
                        entryPoint = entryPoint
                    )
                }
            }

            is ExpandableMultiSelectDialog -> {
                // Reading adapterLazy.value creates the adapter on first use; the four picker
                // branches share that one instance.
                adapterLazy.value.openExpandableSelection(
                    arguments = destination.args,
                    callback = null
                )
            }

            is MultiSelectDialog -> {
                adapterLazy.value.openMultiSelectPicker(
                    arguments = destination.args
                )
            }

            is NumericPickerDialog -> {
                adapterLazy.value.openNumericPicker(
                    arguments = destination.args,
                    callback = null
                )
            }

            is PickerDialog -> {
                adapterLazy.value.openPicker(
                    arguments = destination.args
                )
            }

            is SortOrderPicker -> {
                // open the sort intent
                mediaLauncher.launchSafely(
                    input = PickerResultInput(
                        PickerActivity.PickerIntents.createSortIntent(
                            context = requireContext(),
                            sortOrder = destination.sortOrderList
                        )
                    ),
                    context = requireActivity()
                )
            }

            is CallAgency -> {
                // track the contact request
                screenTracker.track(
                    event = AgencyContactRequestEvent(
                        destination.agencyId,
                        AgencyContactRequestEvent.ContactType.PhoneContactType
                    )
                )

                // show the call dialog
                activity?.let { activity ->
                    activity.showCallDialog(
                        agencyPhoneNumbers = ArrayList(destination.phones),
                        agencyKey = destination.agencyId
                    )
                }
            }

            is ContactAdvertiser -> {
                // The destination's args are wrapped in ContactAgencyResultInput and passed
                // unchanged to the contact screen.
                advertiserDetailLauncher.launchSafely(
                    input = ContactAgencyResultInput(destination.args),
                    context = requireActivity()
                )
            }

            is PhoneNumber -> {
                // track the contact request
                screenTracker.track(
                    event = AgencyContactRequestEvent(
                        destination.agencyId,
                        AgencyContactRequestEvent.ContactType.PhoneContactType
                    )
                )

                // open the dialer or copy the phone number
                with (destination.phoneNumber) {
                    // Read once into a local so that the null check and the packageManager lookup
                    // below use the same value.
                    val latestContext = context

                    // The dial path runs only if the context is non-null and the device reports
                    // telephony. For example, a device without a phone radio, or a call with no
                    // context, takes the copy path.
                    if (
                        latestContext != null &&
                        latestContext.packageManager
                            .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                    ) {
                        // The tracker is notified with null only on the dial path, and before
                        // dialing starts.
                        trackerProvider.value.onAdReported(null)
                        contactsProvider.value.dialNumber(this)
                    } else {
                        // The number is copied instead of dialed, and onAdReported is not called
                        // on this path.
                        contactsProvider.value.copyNumber(this)
                    }
                }
            }

            else -> Unit
        }
    }
}
