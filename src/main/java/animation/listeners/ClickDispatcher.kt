/*
 * Routes every click to one of many screens through a single listener class. The integer action
 * chosen at construction picks a branch, and that branch casts target to the type it expects. A
 * mismatched pair of action and target therefore fails with a ClassCastException only when the
 * click happens. Some branches act on the target directly. Others forward the click to a presenter
 * or view model, or hand both target and clicked view to a static method on another type.
 */
package animation.listeners

import adtracking.events.MapNavigationEvent
import android.telephony.PhoneNumberUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsManager
import onboarding.country.OnBoardingCountryFragment
import app.onboarding.language.OnBoardingLanguageFragment
import app.search.async.CheckboxGroupDialogFragment
import map.LatLngZoom
import validation.RegistrationError
import homepage.collectors.HomePageFragmentCallbacks
import io.didomi.sdk.fi_2
import io.didomi.sdk.gf_2
import io.didomi.sdk.k9_2
import io.didomi.sdk.n0_2
import io.didomi.sdk.notice.ctv.a_2
import io.didomi.sdk.oa_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.s4_2
import io.didomi.sdk.tb_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.filters.presentation.widget.StepperView
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import it.mivenia.android.profile.widget.PublishListingView
import it.mivenia.android.widget.picker.PickerActivity
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.mapdraw.presenter.BaseMapDrawFragment as DefaultMapFragment
import gartavia.SelectMetroFragment
import picker.PickerResultInput
import registration.RegistrationStepPhoneFragment
import activityresult.launch

/**
 * Click listener shared by several screens; [action] selects what is done with [target].
 */
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // If editText is null, the whole block is skipped, so the text is not cleared and
            // notifyCleared is not called.
            0 -> ((target as ClearableInputView).editText)?.apply {
                text?.clear()
                target.notifyCleared()
            }
            1 -> (target as PasswordToggleView).apply {
                // The cursor position is read before the transformation method is swapped and
                // reapplied afterwards. If passwordField is null, the click is ignored entirely.
                val selectionIndex = passwordField?.selectionEnd ?: return
                if (passwordField?.transformationMethod is PasswordTransformationMethod) {
                    passwordField?.transformationMethod = null
                } else {
                    passwordField?.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // A negative selection end is not restored.
                selectionIndex.takeIf { it >= 0 }?.apply {
                    passwordField?.setSelection(this)
                }
                target.notifyToggled()
            }
            // Actions 2 to 10 pass the target and the clicked view to a static method. Action 3
            // casts to s4_2 but calls a method on gf_2.
            2 -> fi_2.o7(target as fi_2, v)
            3 -> gf_2.m(target as s4_2, v)
            4 -> k9_2.p7(target as k9_2, v)
            5 -> n0_2.k(target as n0_2, v)
            6 -> a_2.p7(target as a_2, v)
            7 -> oa_2.v7(target as oa_2, v)
            8 -> TVPreferencesDialogActivity.C2(target as TVPreferencesDialogActivity, v)
            9 -> tb_2.q7(target as tb_2, v)
            10 -> DidomiTVSwitch.b(target as DidomiTVSwitch, v)
            // undo is launched in viewModelScope, so it runs asynchronously and is cancelled if
            // the view model is cleared.
            11 -> (target as AdsListFragment).viewModel.also { model ->
               model.viewModelScope.launch { model.undo() }
            }
            12 -> {
                val presenter = (target as AdMapSectionView).presenter
                // The tracking event is sent before the map URL opens. It carries the ad's
                // identifier, or null if there is no ad.
                AnalyticsManager.instance.track(MapNavigationEvent(presenter.ad?.getRemoteIdOrAid()))
                // This builds a geo URI that queries the ad's latitude and longitude, centered on
                // no fixed point.
                presenter.view.openUrl(
                    "geo:0,0?q=${presenter.ad?.latitude},${presenter.ad?.longitude}"
                )
            }
            13 -> (target as AdDetailFragment).presenter.onActionButtonClick()
            14 -> (target as AdReportErrorFragment).sendReport()
            15 -> (target as StepperView).apply {
                // The prefix decrement lowers the stored currentIndex before it is passed. For
                // example, with index 3, the field becomes 2 and selectIndex(2, true) runs. No
                // lower bound is checked here.
                selectIndex(--currentIndex, true)
            }
            // If the fragment is not attached to an activity, activity is null and the click does
            // nothing.
            16 -> (target as SearchModeFragment).activity?.onBackPressed()
            17 -> (target as SelectMetroFragment).presenter.clearQuery()
            // The clicked view's tag is passed through as the notification payload.
            18 -> (target as HomepageSectionView<Any?, *>).onNotificationsClickListener(v.tag)
            19 -> (target as MapDrawAreaFragment).also {
                // If areaPoints is null, no overlay is shown. If it is set, googleMap must be
                // non-null or the double-bang throws.
                it.areaPoints?.let { pp ->
                    it.presenter.showOverlay(
                        pp, it.getString(R.string._area_disegnata_su_mappa),
                        LatLngZoom(it.googleMap!!.center.position, it.googleMap!!.center.zoom))
                }
            }
            20 -> (target as DefaultMapFragment).presenter.onSearchButtonClicked()
            // Action 21 goes through the OnBackPressedDispatcher, whereas actions 25 and 26 call
            // onBackPressed on the activity directly.
            21 -> (target as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
            // Actions 22 and 23 differ only in the picker intent they build. requireContext and
            // requireActivity throw if the fragment is detached.
            22 -> (target as OnBoardingCountryFragment).apply {
                val context = requireContext()
                val intent = PickerActivity.PickerIntents.createCountryIntent(context)
                val resultInput = PickerResultInput(intent)
                val activity = requireActivity()
                activityResultLauncher.launch(resultInput, activity)
            }
            23 -> (target as OnBoardingLanguageFragment).apply {
                val context = requireContext()
                val intent = PickerActivity.PickerIntents.createLanguageIntent(context)
                val resultInput = PickerResultInput(intent)
                val activity = requireActivity()
                activityResultLauncher.launch(resultInput, activity)
            }
            24 -> TabsActivity.superOnBackPressed(target as TabsActivity)
            25 -> (target as LicensesActivity).onBackPressed()
            26 -> (target as WebViewProfileActivity).onBackPressed()
            // The previous error is cleared and the phone is stored before validation, so an
            // invalid number still updates the model. For example, "abc" sets InvalidPhone and
            // leaves the page index unchanged.
            27 -> (target as RegistrationStepPhoneFragment).also { fragment ->
                fragment.viewModel.apply {
                    val phone = fragment.binding.phoneEditText.text.toString()
                    clearRegistrationError()
                    updatePhone(phone)
                    if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                        registrationError.value = RegistrationError.InvalidPhone
                    } else {
                        incrementIndexPage()
                    }
                }
            }
            // If listener is null, nothing happens. If listener is not a
            // HomePageFragmentCallbacks, the cast throws.
            28 -> (target as PublishListingView).also {
                it.listener?.apply {
                    (this as HomePageFragmentCallbacks).fragment.publishAdFlow.tryRun()
                }
            }
            else -> (target as CheckboxGroupDialogFragment).dismiss()
        }
    }
}
