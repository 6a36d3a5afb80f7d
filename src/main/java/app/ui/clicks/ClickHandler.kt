/*
 * Turns one View.OnClickListener class into many click actions. The constructor captures a target
 * object and an integer kind, and onClick picks a branch by kind and casts target to the type that
 * branch needs. Most branches forward to a method of the target, close a screen through its
 * activity, or hand a navigation request to the target's view model. Whoever builds the listener
 * must pair kind with a target of the right type; a mismatch makes the cast throw
 * ClassCastException when the view is clicked.
 */
package app.ui.clicks

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.onboarding.ui.OnBoardingViewModel
import app.mapdraw.presenter.BaseMapDrawFragment
import app.navigation.EditLocality
import app.navigation.MapShortcuts as EditMapArea
import app.onboarding.location.OnBoardingLocationFragment
import app.search.async.CheckboxGroupDialogFragment
import app.search.async.CreateOrUpdateSearchSheet
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.views.InAppMessageModalView
import feedback2.FeedbackFragment
import feedback2.SendFeedbackFragment
import io.didomi.sdk.n0_2
import io.didomi.sdk.o9_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.view.mobile.DidomiToggle
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.filters.presentation.widget.StepperView
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.media.presentation.MediaFragment
import it.mivenia.android.publish.presentation.PublishWebViewActivity
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView as ListingViewMap
import it.mivenia.android.widget.ReadAllView
import mapsearch.state.MapSearchFragment
import gartavia.SelectMetroFragment
import onboarding.currency.OnBoardingCurrencyFragment
import registration.RegistrationStepPhoneFragment
import app.map2.MapUtils
import analytics.braze.SearchUtils
import app.analytics2.AnalyticsManager
import app.search2.FavoritesEditLocalitySavedSearchEvent
import search.results2.SearchResultsFragment
import tooltip.TooltipContainer

/**
 * Click listener that runs one of several click actions, picked by [kind],
 * on the captured [target].
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 to 24 have their own branches, and every other value falls through to the
        // ReadAllView branch at the end.
        when (kind) {
            0 -> {
                // The modal's frame: a tap outside the message closes it (Braze's own handler is
                // not public; its manager's hide does the same).
                target as InAppMessageModalView
                BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
            }
            1 -> {
                // Branches 1 to 4 pass the cast target and the clicked view to a method called on
                // the target's own class.
                n0_2.n(target as n0_2, view)
            }
            2 -> {
                o9_2.r7(target as o9_2, view)
            }
            3 -> {
                TVPreferencesDialogActivity.Z1(target as TVPreferencesDialogActivity, view)
            }
            4 -> {
                DidomiToggle.b(target as DidomiToggle, view)
            }
            // Going back through the activity's OnBackPressedDispatcher lets callbacks registered
            // there run; branches 7, 9 and 13 call the activity's onBackPressed directly instead.
            5 -> {
                (target as AdsListFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                (target as AdDetailFragment).onReport()
            }
            7 -> {
                (target as AgencyMapFragment).requireActivity().onBackPressed()
            }
            8 -> {
                (target as FeedbackFragment<*>).send()
            }
            9 -> {
                (target as SendFeedbackFragment).requireActivity().onBackPressed()
            }
            10 -> {
                val stepper = target as StepperView
                // The prefix increment stores the new index before the call; index 3 is set to 4,
                // then selectIndex(4, true) runs.
                stepper.selectIndex(++stepper.currentIndex, true)
            }
            11 -> {
                (target as SelectMetroFragment).presenter.hideLoading()
            }
            12 -> {
                (target as BaseMapDrawFragment).presenter.onSearchButtonClicked()
            }
            13 -> {
                (target as MediaFragment).requireActivity().onBackPressed()
            }
            // activityViewModels yields the view model scoped to the host activity, so this is the
            // same OnBoardingViewModel instance that branch 15 reaches.
            14 -> {
                (target as OnBoardingCurrencyFragment).activityViewModels<OnBoardingViewModel>().value.goToNextPage()
            }
            15 -> {
                val fragment = target as OnBoardingLocationFragment
                // Asks for location access first; continues once it is granted.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                    // Request code 2000 marks this request when its result returns to the
                    // fragment; coarse location is requested along with fine location, though only
                    // fine location is checked above.
                    fragment.requestPermissions(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        ),
                        2000
                    )
                } else {
                    // With the permission already held, the flow moves straight on to the next
                    // onboarding page.
                    fragment.activityViewModels<OnBoardingViewModel>().value.goToNextPage()
                }
            }
            16 -> {
                val fragment = target as RegistrationStepPhoneFragment
                // Clears the text, the errors and the stored "key_phone" value.
                fragment.binding.phoneEditText.setText(null)
                val viewModel = fragment.viewModel
                viewModel.clearRegistrationError()
                // The view model's state is derived from its saved values, so it follows at once.
                viewModel.savedStateHandle["key_phone"] = null
            }
            17 -> {
                (target as PublishWebViewActivity).onBackPressed()
            }
            18 -> {
                val viewModel = (target as MapSearchFragment).viewModel
                // The camera is null while the map is not ready, and the edit is still
                // dispatched.
                viewModel.navigateTo(
                    EditMapArea(
                        (target as MapSearchFragment).map?.center,
                        SearchUtils.isStatusFour(viewModel.currentSearch()),
                        Location.Type.AREA
                    )
                )
            }
            19 -> {
                val viewModel = (target as CheckboxGroupDialogFragment).viewModel
                viewModel.confirmSelection()
                // The selection is confirmed first, so it is stored before dismissEvent tells the
                // dialog to close.
                viewModel.dismissEvent.value = true
            }
            20 -> {
                (target as CreateOrUpdateSearchSheet).dismiss()
            }
            21 -> {
                // At run time this cast only checks that target is a one-argument function,
                // because the parameter type is erased.
                val onClick = target as (View) -> Unit
                onClick.invoke(view)
            }
            22 -> {
                val fragment = target as SearchResultsFragment
                // The event is tracked before anything else, so it is recorded even when no
                // location is found and no navigation follows.
                AnalyticsManager.track(FavoritesEditLocalitySavedSearchEvent.EDIT_LOCALITY_SAVED_SEARCH)
                val viewModel = fragment.viewModel
                val search = viewModel.currentSearch()
                // use closes the store once loadFilterCounts returns or throws; only the result's
                // title is read afterwards.
                val stored = viewModel.searchStore.getStore().use { it.loadFilterCounts(search) }
                val location = MapUtils.parseLocation(search, stored.title)
                // A null parse result ends the click without navigating.
                if (location != null) {
                    viewModel.navigateTo(EditLocality(location, SearchUtils.isStatusFour(search)))
                }
            }
            // The safe call skips the click when no listener is set; branch 24 and the else branch
            // behave the same way.
            23 -> {
                (target as TooltipContainer).listener?.onAction()
            }
            24 -> {
                val map = target as ListingViewMap
                // The listener receives the map view itself rather than the clicked view.
                map.onMapClickListener?.onClick(map)
            }
            else -> {
                (target as ReadAllView).readAllListener?.onReadAllClick()
            }
        }
    }
}
