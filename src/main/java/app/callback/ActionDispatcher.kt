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

import io.sentry.d3_2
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

import adcollection.HideAction
import adcollection.LoadCollectionJob
import adcollection.ReloadAction
import app.main.MainView
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import attachments.AttachmentFragment
import auth.AuthResult
import app.mapdraw.presenter.BaseMapDrawFragment
import coroutines.FragmentCoroutines
import currency.Currency
import currency.CurrencyFragment
import events.CollectionSelectedEvent
import feedback.FeedbackDialogFragment
import feedback.FeedbackState
import files.PickedFile
import files.UriMetadata
import filters.FilterResult
import filters.FilterSelection
import fragments.FragmentResults
import listing.ListingFragment
import logging.Log2
import mapsearch.state.MapSearchFragment
import mapsearch.MapTouchedJob
import results.CollectionResult
import results.CurrencySelection
import app.search.async.ReloadSearchesContinuation
import updates.ListingUpdate

/**
 * Each instance pairs one target with a kind; every override casts target to the type it expects,
 * so a wrong pairing throws ClassCastException on the first call.
 */
@Suppress("UNCHECKED_CAST")
class ActionDispatcher(
    val target: Any?,
    val kind: Int
) : j_2,
    l3.f_2.a_2,
    oa.n_2.a_2,
    je.a_2,
    SuccessContinuation<Any?, Void>,
    z1_2,
    io.sentry.util.c_2.a_2,
    g.b_2<Any?>,
    m40.e_2,
    FilterSelection.Listener,
    yv.c_2,
    TouchableWrapper.TouchListener,
    Toolbar.OnMenuItemClickListener {

    override fun a() {
        val controller = target as z0_2.b_2
        controller.a()
    }

    override fun accept(value: Any?) {
        val sender = target as io.sentry.transport.b_2.b_3
        val notification = value as io.sentry.hints.f_2
        notification.b()
        sender.`this$0`.c.logger.c(d3_2.DEBUG, "Disk flush envelope fired")
    }

    override fun apply(value: Any?): Any? {
        val store = target as oa.n_2
        val cursor = value as Cursor
        // Reads every remaining row: column 0 as the id, column 1 as the name. Returns null
        // whatever the rows.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val name = cursor.getString(1)
            store.b(id, ka.c_2.a_2.MESSAGE_TOO_OLD, name)
        }
        return null
    }

    override fun onTouch(touched: Boolean) {
        val fragment = target as MapSearchFragment
        Log2.debug("MapSearchFragment", "Map touched $touched")
        // Untouched events are only logged.
        if (touched) {
            val bundle = bundleOf("map_touched_bundle_key" to true)
            FragmentResults.send(bundle, fragment, "map_request_key")
            fragment.mapTouched = true
            fragment.viewModel.refresh()
            FragmentCoroutines.launch(fragment, MapTouchedJob(fragment, null))
        }
    }

    override fun d(value: Any?) {
        // Any kind not listed falls to the else branch, which casts target to SearchesFragment.
        when (kind) {
            9 -> {
                val fragment = target as ListingFragment
                val update = value as ListingUpdate?
                if (update != null) {
                    // A null flags field counts as 0, so such updates are forwarded.
                    val viewModel = fragment.viewModel
                    // Updates carrying flag 4 are not forwarded
                    if ((4 and (update.flags ?: 0)) == 0) {
                        viewModel.onUpdate(update.value)
                    }
                }
            }
            10 -> {
                val fragment = target as AdsListContainerFragment
                val result = value as CollectionResult?
                if (result != null) {
                    val viewModel = fragment.viewModel
                    val adId = result.id
                    // With a null id nothing is selected or loaded; the error is only logged.
                    if (adId == null) {
                        Log2.logErrorWithCause("AdsListContainerViewModel", "Ehm, we shouldn't reach this point", null)
                    } else {
                        // The store is closed by use even if load throws; only the first selected
                        // item is sent.
                        val selected = viewModel.storeFactory.create().use { store ->
                            store.load(adId).items.firstOrNull { it.selected }
                        }
                        if (selected != null) {
                            viewModel.selectionEvents.send(CollectionSelectedEvent(selected))
                        }
                        // The load starts whether or not a selected item was found.
                        viewModel.viewModelScope.launch(block = LoadCollectionJob(viewModel, adId, null))
                    }
                }
            }
            11 -> {
                val fragment = target as AdsListFragment
                val authResult = value as AuthResult
                // A failed result hides instead of reloading.
                if (authResult.success) {
                    val viewModel = fragment.viewModel
                    viewModel.dispatch(ReloadAction(viewModel))
                } else {
                    fragment.viewModel.dispatch(HideAction)
                }
            }
            13 -> {
                val dialog = target as FeedbackDialogFragment
                val state = value as FeedbackState
                // Only a sent state emits the empty result and dismisses; other states leave the
                // dialog open.
                if (state.sent) {
                    FragmentResults.send(Bundle(), dialog, "SEND_FEEDBACK_KEY")
                    dialog.dismiss()
                }
            }
            14 -> {
                val fragment = target as AttachmentFragment
                val uri = value as Uri?
                if (uri != null) {
                    val viewModel = fragment.viewModel
                    val contentResolver = fragment.requireContext().contentResolver
                    // The file name is null when no metadata is returned; bytes are null when the
                    // stream cannot be opened, and PickedFile is built with either null.
                    val fileName = UriMetadata.read(contentResolver, uri)?.second
                    val bytes = contentResolver.openInputStream(uri)?.buffered()?.use { it.readBytes() }
                    viewModel.attachment.value = PickedFile(fileName, bytes)
                }
            }
            15 -> {
                val activity = target as FiltersActivity
                val result = value as FilterResult?
                if (result != null) {
                    val viewModel = activity.viewModel
                    val filterData = result.filterData
                    val selectedCurrency = Currency(filterData.getValue("value0"), "value0 desc")
                    viewModel.update(viewModel.searchBuilder.build(filterData, selectedCurrency, null))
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
                val fragment = target as CurrencyFragment
                val selection = value as CurrencySelection?
                if (selection != null) {
                    val selectedCurrency = selection.currency
                    // A null selection or currency saves nothing and skips the refresh.
                    if (selectedCurrency != null) {
                        val viewModel = fragment.viewModel
                        viewModel.currencyStore.save(selectedCurrency.code)
                        viewModel.refresh()
                    }
                }
            }
            else -> {
                val fragment = target as SearchesFragment
                val result = value as ActivityResult
                val data = result.data
                // Needs both data and code -1. A missing extra defaults to 1, which shows
                // SearchEdited; only 0 shows SearchDeleted.
                if (data != null && result.resultCode == -1) {
                    val action = data.getIntExtra("result_search_action", 1)
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(block = ReloadSearchesContinuation(viewModel, null))
                    showFeedbackSheet(
                        fragment,
                        if (action == 0) FeedbackMessage.SearchDeleted else FeedbackMessage.SearchEdited
                    )
                }
            }
        }
    }

    override fun e() {
        val view = target as MainView?
        view?.setFavouriteCount(R.id.tab_messages)
    }

    override fun f(scope: y1_2) {
        when (kind) {
            5 -> scope.b(target as m0_2)
            // Overwrites any value the reference already held.
            6 -> (target as AtomicReference<Any?>).set(scope.d)
            else -> {
                val listener = target as io.sentry.android.core.internal.gestures.c_2
                // The identity check and a() run under scope.n, so another holder of that lock
                // cannot change scope.b between them.
                synchronized(scope.n) {
                    // Identity comparison (===): only this exact instance clears the scope; an
                    // equal but different object does not.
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
        val function = target as Function2<Int?, Any?, Int?>
        // A non-Int first argument throws ClassCastException here.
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
        if (item.itemId == R.id.action_delete_search) {
            fragment.viewModel.actions.deleteSearch()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    override fun then(value: Any?): Task<Void> {
        return FirebaseMessaging.i(target as String, value as com.google.firebase.messaging.m0_2)
    }
}
