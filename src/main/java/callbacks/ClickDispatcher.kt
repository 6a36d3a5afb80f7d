/*
 * Routes clicks from many screens through one View.OnClickListener: each instance is built with a
 * target and an integer kind, and onClick picks the branch for that kind, casts target to the type
 * that branch expects and calls into it. Instances share no state and keep nothing between clicks;
 * each branch acts only on its target, the clicked view, or app-wide objects such as
 * AnalyticsManager and AppProvider. Kind and target must be paired correctly when the listener is
 * created, because a mismatch throws ClassCastException on the click.
 */
package callbacks

import adtracking.events.MapClickedEvent
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import android.os.Build
import android.view.View
import androidx.fragment.app.activityViewModels
import app.core2.hideKeyboard
import app.onboarding.ui.OnBoardingViewModel
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.material.switchmaterial.SwitchMaterial
import onboarding.country.OnBoardingCountryFragment
import app.ui.filter.FilterSwitchView
import app.navigation.PayoffWebView
import app.home.analytics.BannerSelectedEvent
import io.didomi.sdk.d4_2
import io.didomi.sdk.fi_2
import io.didomi.sdk.i9_2
import io.didomi.sdk.kg_2
import io.didomi.sdk.ld_2
import io.didomi.sdk.n3_2
import io.didomi.sdk.nh_2
import io.didomi.sdk.v1_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserView
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.agency.presentation.info.detail.AgencyScheduleDetailFragment
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.mapdraw.presentation.area.AreaDrawPresenter
import app.mapdraw.presenter.MapDrawPresenter
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import it.mivenia.android.profile.login.LoginFragment
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.search.presentation.CardLayout
import j20.e_2
import app.core2.l_2
import app.onboarding.language.OnBoardingLanguageFragment
import app.locality.selection2.SelectLocalityFragment
import messagingtracking.ReportEvents
import gartavia.SelectMetroFragment
import onboarding.notification.ui.OnBoardingNotificationFragment
import registration.RegistrationFragment
import registration.RegistrationStepPasswordFragment
import report.ReportUserSendCoroutine
import app.core2.ViewUtils

/**
 * Shared click listener; [kind] selects which captured [target] handles the click.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 28 have their own branches; any other value, negative ones included, reaches
        // the else branch.
        when (kind) {
            0 -> (target as DefaultInAppMessageViewWrapper).createClickListener().onClick(view)
            // Kinds 1 to 8 pass the target and the clicked view to static helpers of the consent
            // library; kinds 3 and 5 cast the target to a type other than the helper's owner.
            1 -> io.didomi.sdk.c_2.o7(target as io.didomi.sdk.c_2, view)
            2 -> fi_2.p7(target as fi_2, view)
            3 -> i9_2.m(target as n3_2, view)
            4 -> kg_2.m(target as DidomiTVSwitch, view)
            5 -> ld_2.n(target as d4_2, view)
            6 -> nh_2.q7(target as nh_2, view)
            7 -> io.didomi.sdk.notice.ctv.a_2.q7(target as io.didomi.sdk.notice.ctv.a_2, view)
            8 -> v1_2.p7(target as v1_2, view)
            9 -> {
                val fragment = target as BookVisitFragment
                // Both steps use safe calls, so if the fragment has no activity the click does
                // nothing.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            10 -> (target as AdsListActivity).finish()
            11 -> (target as AdDetailAdvertiserView).presenter.submitContact()
            12 -> {
                val sectionView = target as AdMapSectionView
                // The map click is tracked before the picker opens, and the picker offers the map
                // types that the app-wide map provider reports.
                AnalyticsManager.track(MapClickedEvent)
                val mapModes = AppProvider.mapProvider().mapTypes
                sectionView.showMapModes(mapModes)
            }
            13 -> (target as AgencyScheduleDetailFragment).requireActivity().onBackPressed()
            // A click anywhere on the filter row flips its footer switch, which must be a
            // SwitchMaterial for this cast to succeed.
            14 -> ((target as FilterSwitchView).binding.footerView as SwitchMaterial).toggle()
            15 -> {
                val fragment = target as LocalitySearchFragment
                // Back is dispatched first and the keyboard is hidden afterwards, so the binding
                // must still be readable after going back.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                val searchEditText = fragment.binding.searchInputView.searchEditText
                ViewUtils.hideKeyboard(searchEditText)
            }
            16 -> (target as SelectMetroFragment).closeSearch()
            17 -> (target as SelectLocalityFragment).presenter.hideLoading()
            18 -> {
                val fragment = target as HomePageFragment
                val viewModel = fragment.viewModel
                val entryPoint = EntryPoint.Banner
                // With ads disabled the banner click does nothing: no event is tracked and no
                // navigation happens.
                if (viewModel.adsEnabledState.value) {
                    val event = BannerSelectedEvent(entryPoint)
                    viewModel.actionChannel.track(event)
                    // The banner opens the payoff page (the fragment's route collector starts it).
                    viewModel.navigateTo(PayoffWebView)
                }
            }
            19 -> {
                val fragment = target as MapDrawAreaFragment
                fragment.areaPresenter.setMode(AreaDrawPresenter.DrawMode.Drawing)
                // The area presenter is the map draw presenter too.
                (fragment.presenter as MapDrawPresenter).onDraw()
            }
            20 -> {
                val fragment = target as ReportUserFragment
                val viewModel = fragment.viewModel
                val status = viewModel.selectedType.value?.status
                val reason = viewModel.messageText.value
                // Both flags are cleared first, so an error from an earlier click goes away once
                // its field has been fixed.
                viewModel.isTypeLoading.value = false
                viewModel.isMessageLoading.value = false
                var hasStatus = false
                // Example: with no type chosen, isTypeLoading is set and nothing is sent. With
                // USER_BLOCKED_OTHER and a blank message, isMessageLoading is set and nothing is
                // sent. Any other chosen type, or a block that has text, tracks submit and sends.
                if (status == null) {
                    viewModel.isTypeLoading.value = true
                } else {
                    hasStatus = true
                }
                // Blocking another user requires a reason.
                if (status == MessageThreadStatusType.USER_BLOCKED_OTHER && reason.isNullOrBlank()) {
                    viewModel.isMessageLoading.value = true
                } else if (hasStatus) {
                    AnalyticsManager.track(ReportEvents.submit)
                    // The send is a ReportUserSendCoroutine that carries the view model, status
                    // and reason, and it is handed to e_2.b.
                    e_2.b(l_2.n(viewModel), null, null, ReportUserSendCoroutine(viewModel, status, reason, null), 3)
                }
            }
            21 -> {
                // Here the target is itself a function; it is invoked and its return value is
                // discarded.
                @Suppress("UNCHECKED_CAST")
                val onAdInfoClickListener = target as () -> Any?
                onAdInfoClickListener.invoke()
            }
            // Both onboarding pages advance through the view model shared at activity scope, so
            // the page change reaches the host activity.
            22 -> (target as OnBoardingCountryFragment).activityViewModels<OnBoardingViewModel>().value.goToNextPage()
            23 -> (target as OnBoardingLanguageFragment).activityViewModels<OnBoardingViewModel>().value.goToNextPage()
            24 -> {
                val fragment = target as OnBoardingNotificationFragment
                // From API level 33, notifications need the POST_NOTIFICATIONS runtime permission,
                // so the click requests it and does not advance here. Below 33 no request is
                // needed and the page advances at once.
                if (Build.VERSION.SDK_INT >= 33) {
                    fragment.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 9010)
                } else {
                    fragment.activityViewModels<OnBoardingViewModel>().value.goToNextPage()
                }
            }
            // This branch calls the activity's onBackPressed directly, and it does nothing if the
            // fragment has no activity.
            25 -> (target as LoginFragment).activity?.onBackPressed()
            26 -> (target as RegistrationFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            27 -> {
                val fragment = target as RegistrationStepPasswordFragment
                val activity = fragment.activity
                // If the fragment has no activity, hiding the keyboard is skipped, but the
                // password is still read and registration is still attempted.
                if (activity != null) {
                    activity.hideKeyboard()
                }
                val viewModel = fragment.viewModel
                // The text is read at click time, so the view model gets whatever is in the field
                // at that moment.
                val password = fragment.binding.passwordEditText.text.toString()
                // The view model checks the password and the terms itself: registration starts
                // only when they pass, otherwise every failing field gets its error.
                viewModel.updatePassword(password)
                viewModel.registerUser()
            }
            // The target is cast to CardLayout here. If its info click listener is null, the click
            // does nothing.
            28 -> (target as WebViewSellPropertyActivity).onBackPressed()
            else -> (target as CardLayout<*, *>).onInfoClickListener?.invoke()
        }
    }
}
