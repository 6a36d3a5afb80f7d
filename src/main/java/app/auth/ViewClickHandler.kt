/*
 * Routes every click for many unrelated screens through one listener class, choosing the action
 * from the integer kind given at construction. The target object is cast to the type that the kind
 * expects, so a mismatched pair fails only when the click happens, with a ClassCastException. Most
 * branches delegate straight to the target's own method or view model. Any kind outside 0 to 27
 * falls into the else branch and is treated as a WebViewFragment.
 */
package app.auth

import android.view.View
import animation.listeners.AnimationCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consent.OnBoardingConsentFragment
import io.didomi.sdk.hf_2
import io.didomi.sdk.ia_2
import io.didomi.sdk.n0_2
import io.didomi.sdk.nd_2
import io.didomi.sdk.pf_2
import io.didomi.sdk.v1_2
import io.didomi.sdk.v5_2
import io.didomi.sdk.w5_2
import io.didomi.sdk.wh_2
import io.didomi.sdk.xb_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingFragment as AdvertiserDetailFragment
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.presentation.MultiSelectDialogFragment
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.media.gallery.GalleryActivity
import it.mivenia.android.property.evaluation.presentation.WebViewAppraisalListActivity
import app.analytics2.EntryPoint
import app.home.analytics.BannerSelectedEvent
import app.search.events.InputLocalityClickedEvent
import app.search.async.CreateOrUpdateSearchSheet
import app.search.async.IconSwitchView
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import search.results2.SearchResultsViewModel.Companion.toResultsScreen
import app.navigation.PayoffWebView
import app.navigation.SelectPlaceRoute
import app.navigation.ContactAdvertiserForm
import advertiser.contact.ContactAdvertiserLastMessageObserver
import zalroRia.ListingEvent
import zalroRia.VisitRequestDataConfirmedEvent
import feedback2.SendFeedbackFragment
import messaging.MessagingEngines
import messaging3.GetMessagingThreadUseCase
import password.recover.PasswordRecoverFragment
import app.session.api.UserProviders
import booking.BookingRequestArgs
import visit.VisitType
import ty.WebViewFragment

/**
 * The target must be an instance of the type that the chosen kind casts it to, for example an
 * AuthFragment for kind 0.
 */
class ViewClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch finishes its work synchronously, except kind 12, which hands the result to
        // an observer.
        when (kind) {
            0 -> (target as AuthFragment).onButtonClick()
            1 -> (target as AnimationCallback).onAnimationEnd()
            2 -> hf_2.s7(target as w5_2, v)
            3 -> ia_2.o7(target as ia_2, v)
            4 -> n0_2.p(target as n0_2, v)
            5 -> nd_2.s7(target as v5_2, v)
            6 -> io.didomi.sdk.notice.ctv.a_2.t7(target as io.didomi.sdk.notice.ctv.a_2, v)
            7 -> pf_2.o(target as DidomiTVSwitch, v)
            8 -> v1_2.o7(target as v1_2, v)
            9 -> wh_2.p7(target as wh_2, v)
            10 -> xb_2.p7(target as xb_2, v)
            11 -> with((target as BookVisitFragment)) {
                // Placeholder dates marked with -1 and null entries are dropped. If only
                // placeholders remain, dates becomes null rather than an empty list, for example a
                // single -1 entry gives null.
                val dates = viewModel.dates.value.filterNotNull().filter { it.date != -1L }.map { it.dateFull }
                    .ifEmpty { null }
                // Slots with id -1 and slots without a label are skipped, and an empty result also
                // becomes null.
                val time = viewModel.slots.value.filterNotNull().filter { slot -> slot.id != -1 }.mapNotNull { slot -> slot.label }
                    .ifEmpty { null }
                val visitType = viewModel.visitType.value
                val args = viewModel.contactArguments
                // The visit type picks the event type, so both the tracked event and the booking
                // form receive the same dates, time and visit type.
                val listingVisitMode = when (visitType) {
                    VisitType.InPerson -> ListingEvent.ListingEventType.IN_PERSON
                    VisitType.Remote -> ListingEvent.ListingEventType.REMOTE
                }
                // The tracking call runs before navigation, so the event is recorded even if
                // navigating leaves this screen.
                viewModel.tracker.track(
                    VisitRequestDataConfirmedEvent(
                        args.adInfo?.idRemote,
                        args.adPosition,
                        args.origin,
                        args.adInfo?.rty,
                        args.entryPoint,
                        ListingEvent(listingVisitMode, dates, time),
                    ),
                )

                // The form route carries only the visit type and the chosen dates and times, each
                // of which may be null.
                viewModel.navigateTo(
                    ContactAdvertiserForm(
                        BookingRequestArgs(
                            visitType,
                            dates,
                            time,
                        ),
                    ),
                )
            }
            12 -> with((target as AdvertiserDetailFragment)) {
                // The progress indicator is shown before the asynchronous request, and the
                // observer built from this fragment receives the result.
                showProgress()
                val context = requireContext()
                val threadId = thread.threadId
                val service = MessagingEngines.messagingApi
                val messaging = MessagingEngines.createFromService(service)

                // Both the token provider and the messaging client are created on every click
                // rather than reused.
                val tokenProvider = UserProviders.createUserManager(context)
                GetMessagingThreadUseCase(messaging, tokenProvider, threadId)
                    .execute(ContactAdvertiserLastMessageObserver(this@with))
            }
            // Going back through the dispatcher lets any registered back callbacks run first.
            13 -> (target as MoreDescriptionActivity.MoreDescriptionFragment).requireActivity()
                .onBackPressedDispatcher.onBackPressed()
            14 -> (target as AgencyDetailFragment).adClickHandler.close()
            15 ->
                (target as SendFeedbackFragment).viewModel.attachedFileState.value = null
            16 -> with((target as MultiSelectDialogFragment)) {
                // A missing key gives an empty string, but a non-String value under "key" makes
                // the cast throw.
                val key = dataMap["key"] as String? ?: ""
                // Sorting makes the value independent of the order in which items were picked, so
                // the selection b, a gives "a,b". An empty selection gives an empty string.
                val values = selectedValues.sorted().joinToString(",")
                val params = mapOf(
                    "key" to key,
                    "type" to "multi_selection",
                    "value0" to values,
                )
                // With no listener set, the click has no effect.
                confirmListener?.onConfirm(params)
            }
            17 -> with((target as LocalitySearchFragment)) {
                presenter.confirmSelection(requireContext())
            }
            18 -> with((target as SearchModeFragment).viewModel) {
                analytics.track(InputLocalityClickedEvent)
                navigateTo(SelectPlaceRoute(true))
            }
            19 -> with((target as HomePageFragment).viewModel) {
                val entryPoint = EntryPoint.Logo
                // When the payoff feature is off, the click neither tracks nor navigates.
                if (AppProvider.config().isPayoffEnabled) {
                    actionChannel.track(BannerSelectedEvent(entryPoint))
                    navigateTo(PayoffWebView)
                }
            }
            20 -> (target as MapDrawAreaFragment).requireActivity().onBackPressed()
            21 -> (target as GalleryActivity).finish()
            22 -> with((target as OnBoardingConsentFragment)) {
                // If no consent view is available, the click is ignored.
                val sm = AppProvider.TabsFactory.consentView()
                if (sm != null) {
                    sm.showSheet(
                        requireActivity(),
                        OnBoardingConsentFragment.FinishConsentAction(
                            this,
                        ),
                    )
                }
            }
            23 -> {
                val fragment = target as PasswordRecoverFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            24 -> {
                val activity = target as WebViewAppraisalListActivity
                activity.onBackPressed()
            }
            // This branch returns the value 0 and closes the sheet.
            25 -> (target as CreateOrUpdateSearchSheet).returnResultAndDismiss(0)
            26 -> (target as IconSwitchView).toggle()
            27 -> with((target as SearchResultsFragment)) {
                // The retry listener is set from the current bottom sheet status, mapped to a
                // results screen, before the sheet changes state.
                viewModel.searchResultsListener.setRetryListener(
                    viewModel.getBottomSheetStatus().toResultsScreen(),
                )
                // With no behavior, only the click is tracked.
                sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else -> (target as WebViewFragment).requireActivity().onBackPressed()
        }
    }
}
