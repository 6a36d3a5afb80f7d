/*
 * Routes callbacks from many listener, consumer and continuation interfaces to one object held in
 * target: map touches, a toolbar menu click, fragment and activity results, Sentry scope and hint
 * callbacks, a cursor of dropped events and a Firebase task step all arrive through this one
 * class. Each call casts target, and often its argument, to the type that callback works on, then
 * forwards to a view model, presenter, store or plain function. Where one method name serves
 * several callers, the integer kind picks the branch. The target and kind given at construction
 * must therefore match the callback that later arrives.
 */
package app.callback

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.z0_2
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import app.callback.j_2
import androidx.activity.result.ActivityResult
import androidx.compose.ui.graphics.colorspace.TransferParameters

import io.sentry.SentryLevel
import io.sentry.m0_2
import io.sentry.y1_2
import io.sentry.z1_2

import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.search.map.presentation.widget.TouchableWrapper
import it.mivenia.android.search.presentation.EditSearchFragment
import it.mivenia.android.search.presentation.SearchesFragment

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

import lu.lorbevan.android.R

import ad.list.sortingSelected
import app.main.MainView
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import feedback2.SendFeedbackFragment
import profile.login.LoginActivityResultOutput
import app.mapdraw.presenter.BaseMapDrawFragment
import app.core2.CurrencyHelper
import app.pickers.ExpandablePickerResultOutput
import filters.FilterSelection
import feedback2.FeedbackState
import fragmentresult.deliver
import onboarding.currency.OnBoardingCurrencyFragment
import ad.detail.AdDetailNoteResultOutput
import logging.Log2
import mapsearch.state.MapSearchFragment
import picker.PickerResultOutput
import picker.SortingChooseResultOutput
import app.search.async.SearchesInitCoroutine

/**
 * Each instance serves one callback. If target is of any other type than the one an override
 * expects, the cast throws ClassCastException. Only d and f read kind; every other override
 * ignores it.
 */
@Suppress("UNCHECKED_CAST")
class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : j_2,
    l3.f_2.a_2,
    eventstore.EventStore.StoreFunction<Any?, Any?>,
    je.a_2,
    SuccessContinuation<Any?, Void>,
    z1_2,
    io.sentry.util.HintUtils.SentryConsumer<Any>,
    g.b_2<Any?>,
    m40.e_2,
    FilterSelection.Listener,
    yv.c_2,
    TouchableWrapper.TouchListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Ignores kind and forwards the call straight to the controller held in target.
     */
    override fun a() {
        val controller = target as z0_2.b_2
        controller.a()
    }

    override fun accept(value: Any) {
        val sender = target as io.sentry.transport.b_2.b_3
        val notification = value as io.sentry.hints.DiskFlushNotification
        // The hint is marked flushed before anything is logged. The logger is reached through the
        // sender's this$0 field.
        notification.markFlushed()
        sender.`this$0`.c.logger.log(SentryLevel.DEBUG, "Disk flush envelope fired")
    }

    /**
     * Steps the cursor from before its first row to its end. For each row it reads column 0 as an
     * int and column 1 as a string, and records one dropped event with reason MESSAGE_TOO_OLD. An
     * empty cursor records nothing. The method always returns null.
     */
    override fun apply(value: Any?): Any? {
        val store = target as eventstore.EventStore
        val cursor = value as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val name = cursor.getString(1)
            store.recordDroppedEvent(id, droppedevents.DroppedEvent.Reason.MESSAGE_TOO_OLD, name)
        }
        return null
    }

    override fun onTouch(touched: Boolean) {
        val fragment = target as MapSearchFragment
        Log2.debug("MapSearchFragment", "Map touched $touched")
        // Only a touch down (true) is acted on; false is just logged. The bundle is delivered
        // under map_request_key to whoever listens for that key.
        if (touched) {
            val bundle = bundleOf("map_touched_bundle_key" to true)
            deliver(bundle, fragment, "map_request_key")
            // As on a touch down: the next idle counts as user-driven, not as a move from code.
            fragment.isUserGesture = true
            fragment.isCameraMovingProgrammatically = false
        }
    }

    override fun d(value: Any?) {
        // Kinds 9, 10, 11, 13, 14, 15, 17 and 18 each expect a fixed target and value type. Any
        // other kind is handled as a SearchesFragment receiving an ActivityResult.
        when (kind) {
            9 -> {
                val fragment = target as AdsListFragment
                val update = value as AdDetailNoteResultOutput?
                if (update != null) {
                    // The ad detail came back: the list is read again from its first page.
                    val viewModel = fragment.viewModel
                    // Updates carrying flag 4 are not forwarded
                    if ((4 and update.adStatus) == 0) {
                        // Example: adStatus 5 has bit 4 set (5 and 4 = 4), so nothing is reloaded.
                        // adStatus 3 gives 0, so the first page is loaded.
                        viewModel.viewModelScope.launch { viewModel.loadFirstPage() }
                    }
                }
            }
            10 -> {
                val fragment = target as AdsListContainerFragment
                val result = value as SortingChooseResultOutput?
                if (result != null) {
                    val viewModel = fragment.viewModel
                    // Despite the name, this holds the sort order key that is passed to
                    // sortingSelected.
                    val adId = result.sortOrderKey
                    // With a null key nothing is sorted; the error is only logged.
                    if (adId == null) {
                        Log2.logErrorWithCause("AdsListContainerViewModel", "Ehm, we shouldn't reach this point", null)
                    } else {
                        // The list is sorted again by the picked order.
                        viewModel.viewModelScope.launch { sortingSelected(viewModel, adId) }
                    }
                }
            }
            11 -> {
                val fragment = target as AdsListFragment
                val authResult = value as LoginActivityResultOutput
                // A failed result hides the loading instead of reloading.
                if (authResult.isValid) {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch { viewModel.loadFirstPage() }
                } else {
                    fragment.viewModel.isLoading.value = false
                }
            }
            13 -> {
                val dialog = target as SendFeedbackFragment
                val state = value as FeedbackState
                // Only Success closes the dialog: an empty bundle is delivered under
                // SEND_FEEDBACK_KEY first, then the back stack is popped. Other states are ignored
                // here.
                if (state == FeedbackState.Success) {
                    deliver(Bundle(), dialog, "SEND_FEEDBACK_KEY")
                    dialog.parentFragmentManager.popBackStack()
                }
            }
            14 -> {
                val fragment = target as SendFeedbackFragment
                val uri = value as Uri?
                if (uri != null) {
                    val viewModel = fragment.viewModel
                    // The file name is null when no metadata is returned; bytes are null when the
                    // stream cannot be opened, and the attachment is kept with either null.
                    viewModel.addAttachment(uri)
                }
            }
            15 -> {
                val activity = target as FiltersActivity
                val result = value as ExpandablePickerResultOutput?
                if (result != null) {
                    val viewModel = activity.viewModel
                    viewModel.applySelection(result)
                }
            }
            17 -> {
                val fragment = target as BaseMapDrawFragment
                val result = value as ActivityResult
                val resultCode = result.resultCode
                // The location settings dialog's answer: only -1 (location turned on) goes on; a
                // cancel (0) or any other code leaves the map as it is.
                if (resultCode == -1) {
                    fragment.presenter.onLocationSettingsResolved()
                }
            }
            18 -> {
                val fragment = target as OnBoardingCurrencyFragment
                val selection = value as PickerResultOutput?
                if (selection != null) {
                    val selectedCurrency = selection.element
                    // A null selection or item saves nothing.
                    if (selectedCurrency != null) {
                        // The element's id is stored as the currency code through CurrencyHelper.
                        CurrencyHelper.setCurrencyCode(selectedCurrency.id)
                    }
                }
            }
            else -> {
                val fragment = target as SearchesFragment
                val result = value as ActivityResult
                val data = result.data
                // Both an intent and resultCode -1 are needed. Otherwise the searches are not
                // reloaded and no sheet is shown.
                if (data != null && result.resultCode == -1) {
                    // A missing extra defaults to 1. So only an explicit 0 shows SearchDeleted; 1
                    // or any other value shows SearchEdited.
                    val action = data.getIntExtra("result_search_action", 1)
                    val viewModel = fragment.viewModel
                    // The reload is only launched, not awaited, so the feedback sheet is shown
                    // before the searches finish loading.
                    viewModel.viewModelScope.launch { SearchesInitCoroutine(viewModel).invoke() }
                    fragment.showFeedbackSheet(
                        if (action == 0) FeedbackMessage.SearchDeleted else FeedbackMessage.SearchEdited
                    )
                }
            }
        }
    }

    override fun e() {
        // A null view is skipped, so the badge is shown only when a MainView is held.
        val view = target as MainView?
        view?.showTabBadge(R.id.tab_messages)
    }

    override fun f(scope: y1_2) {
        // Kind 5 hands target to scope.b. Kind 6 stores scope.d into the AtomicReference held as
        // target. Any other kind compares scope.b and listener.e by identity (===, not equals) and
        // calls scope.a only on a match, all under a lock on scope.n.
        when (kind) {
            5 -> scope.b(target as m0_2)
            6 -> (target as AtomicReference<Any?>).set(scope.d)
            else -> {
                val listener = target as io.sentry.android.core.internal.gestures.c_2
                synchronized(scope.n) {
                    if (scope.b === listener.e) {
                        scope.a()
                    }
                }
            }
        }
    }

    override fun g(bundle: Bundle) {
        (target as he.a_2).a.g(bundle)
    }

    override fun j(first: Any?, second: Any?): Any? {
        // first is cast to Int? (null passes, a non-Int throws ClassCastException), second is
        // passed on unchanged, and the function's result is returned as is.
        val function = target as Function2<Int?, Any?, Int?>
        return function.invoke(first as Int?, second)
    }

    /**
     * Piecewise: from d * c upwards it inverts a power curve, below that a straight line. Example
     * with gamma=2, a=1, b=0, e=0, d=1, c=4: x=9 gives (9^0.5 - 0) / 1 = 3, while x=2 with f=0
     * gives 2 / 4 = 0.5. Math.pow returns NaN when x - e is negative and 1 / gamma is not a whole
     * number.
     */
    override fun k(x: Double): Double {
        val params = target as TransferParameters
        // The locals are named e and d but hold params.d and params.c. The threshold is therefore
        // params.d * params.c, and the linear branch divides by params.c. An x exactly at the
        // threshold takes the power branch, because the test is >=.
        val e = params.d
        val d = params.c
        return if (x >= e * d) {
            (Math.pow(x - params.e, 1.0 / params.gamma) - params.b) / params.a
        } else {
            (x - params.f) / d
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as EditSearchFragment
        val handled: Boolean
        // Only the delete-search item is handled. Any other item returns false, reporting it as
        // not handled.
        if (item.itemId == R.id.action_delete_search) {
            fragment.presenter.removeClicked()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    override fun then(value: Any?): Task<Void> {
        // The previous task's result is cast and its i is called with target as a String. The Task
        // returned becomes the next step of the chain.
        return (value as com.google.firebase.messaging.m0_2).i(target as String)
    }
}
