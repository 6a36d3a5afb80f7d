/*
 * Implements many unrelated listener, callback and function interfaces in one class, so that a
 * single instance can be handed to any of them. Each override casts target to the receiver type it
 * expects and does that receiver's work on the arguments it is given. Where one interface serves
 * several receivers (run, onResult, onItemClick, then), callbackId picks the branch, and the last
 * branch catches any id not listed. Both fields are fixed at construction and no call order is
 * needed. A target whose type does not match the method being called fails with ClassCastException
 * when the call is made.
 */
package app.callback

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener

import activityresult.ResultCallback
import actions.ActionListener
import app.telviro.BookVisitResultOutput
import app.agency.map.AgencyMapEvent

import com.google.android.gms.maps.model.CameraPosition
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import rolloutsfetch.RolloutsFetcher
import consent3.DidomiConsentManager
import advertiser.contact.ContactAgencyResultOutput
import deferred.AvailabilityListener
import deferred.DeferredSource
import deferred.PendingSource
import droppedevents.DroppedEvent
import eventstore.EventStore
import eventstore.HealthMetricsStore
import app.pickers.PickerDialogResultOutput

import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.sentry.PropagationContext
import io.sentry.y1_2

import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView

import logging.Log2
import io.sentry.util.LogUtils
import mapengine.MapInstance
import app.profile.menu.Refreshable

import org.json.JSONException

import proxies.DeferredProxy
import profile.ProfileFragment
import search.results.RowSearch
import profile2.SwitchCountryDialogState
import synchronization.SyncGuard
import tasks.TaskContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import uploadwork.EventUploader
import uploadwork.WorkBootstrapper
import picker.PickerResultOutput

// Shared callback whose behaviour is selected by callbackId; target is the captured receiver.
class CallbackAdapter(
    val target: Any?,
    val callbackId: Int
) : y1_2.a_2,
    EventStore.StoreFunction<Any, Any?>,
    Refreshable,
    DeferredSource,
    ResultCallback,
    DidomiCallable,
    HomepageSectionView.OnListItemClickListener<Any?>, MapInstance.MapStateListener,
    MapInstance.CameraChangeListener, ActionListener,
    FragmentResultListener, SyncGuard.CriticalSection<Any?>, TaskContinuation<Any?, Any?>,
    CurveFunction {

    /**
     * Reads every remaining row of the cursor from its current position and records each one as a
     * dropped event, using column 0 as the int argument and column 1 as the string. The cursor is
     * not closed here, so the caller keeps ownership of it, and the function always returns null.
     */
    override fun apply(cursor: Any): Any? {
        val _this = target as EventStore
        val cursor = cursor as Cursor
        while (cursor.moveToNext()) {
            _this.recordDroppedEvent(cursor.getInt(0), DroppedEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1))
        }
        return null
    }

    /**
     * The passed options are not read; a fresh PropagationContext is stored on the receiver
     * instead.
     */
    override fun c(options: PropagationContext?) {
        (target as y1_2).r = PropagationContext()
    }

    /**
     * The failure is logged with a null cause before the manager runs its own init-failure
     * handling, so the log entry comes first even if that handling throws.
     */
    override fun call() {
        val listener = target as DidomiConsentManager
        Log2.logErrorWithCause("DidomiWrapper", "Error getting Didomi ready", null)
        listener.handleInitFailure()
    }

    /**
     * The key and the bundle are passed on to the lambda as they arrive.
     */
    override fun onFragmentResult(key: String, bundle: Bundle) {
        // This is an unchecked cast. Any target that is not a function of this shape fails only
        // when the lambda is invoked.
        val resultCallback = target as ((key: String, bundle: Bundle) -> Unit)
        resultCallback(key, bundle)
    }

    /**
     * Id 2 returns the loaded metrics. Id 3 resets the uploader's metrics, and any other id
     * reschedules every active context, passing 1 as given. Only id 2 returns a value; every other
     * path returns null.
     */
    override fun run(): Any? {
        when (callbackId) {
            2 -> return (target as HealthMetricsStore).loadMetrics()
            3 -> (target as EventUploader).metricsStore.resetMetrics()
            else -> {
                val bootstrapper = target as WorkBootstrapper
                for (context in bootstrapper.eventStore.loadActiveContexts()) {
                    bootstrapper.scheduler.schedule(context, 1)
                }
            }
        }
        return null
    }

    /**
     * The callbackId decides both the receiver type and the output type; any id not listed here is
     * treated as a ProfileFragment.
     */
    override fun onResult(output: Any?) {
        when (callbackId) {
            15 -> {
                // Only the nullness of the output is checked, and its content is not read. An
                // OpenAd event is emitted only when the view model has a paged selection that
                // carries an ad.
                val activity = target as AgencyMapFragment
                val request = output as BookVisitResultOutput?
                if (request != null) {
                    val viewModel = activity.viewModel
                    val selection = viewModel.pagedAd
                    if (selection != null) {
                        val ad = selection.ad
                        if (ad != null) {
                            viewModel.events.tryEmit(AgencyMapEvent.OpenAd(ad))
                        }
                    }
                }
            }
            13 -> {
                val activity = target as AdDetailFragment
                // This cast is to a non-null type, so a null output throws here instead of being
                // ignored as the other branches do. The presenter refreshes only for a valid
                // result.
                val result = output as ContactAgencyResultOutput
                if (result.isValid) activity.presenter.refresh()
            }
            17 -> {
                val activity = target as FiltersActivity

                // Both selections, together with the info, go through the filter manager, and
                // whatever it matches becomes the new set of groups.
                val filterParams = output as PickerDialogResultOutput?
                if (filterParams != null) {
                    val temp = activity.viewModel
                    temp.refreshGroups(
                        temp.filterManager.matches(
                            filterParams.info,
                            filterParams.firstSelection,
                            filterParams.secondSelection
                        )
                    )
                }
            }
            14 -> {
                val activity = target as AgencyDetailFragment
                // The selection is updated only when the picker returned an element. The element's
                // value and label are passed in that order.
                val criteria = output as PickerResultOutput?
                val searchCriteria = criteria?.element
                if (searchCriteria != null) activity.viewModel.updateSelection(
                    searchCriteria.value,
                    searchCriteria.label
                )
            }
            else -> {
                val activity = target as ProfileFragment
                val criteria = output as PickerResultOutput?
                val searchCriteria = criteria?.element
                // Nothing happens unless the picked element has a non-null value. When it does,
                // the switch-country dialog state is set with the current logged-in flag and the
                // value is kept as lastQuery.
                val query = searchCriteria?.value
                if (query != null) {
                    val viewModel = activity.viewModel
                    val user = viewModel.userRepository.currentUser!!
                    viewModel.userState.value = SwitchCountryDialogState.Showing(viewModel.userRepository.isLoggedIn())
                    viewModel.lastQuery = query
                }
            }
        }
    }

    /**
     * Opens the ads list screen with a list type of 2 and without waiting for sync, both values as
     * given.
     */
    override fun refresh() {
        val activity = target as FragmentActivity
        activity.startActivity(
            Intent(activity, AdsListActivity::class.java)
                .putExtra("arg_ads_list_type", 2)
                .putExtra("arg_wait_for_sync", false)
        )
    }

    override fun onItemClick(position: Int, value: Any?) {
        // Id 18 handles clicks on the search-mode screen, and any other id is treated as a
        // homepage click. In both branches the clicked value must be a RowSearch.
        when (callbackId) {
            18 -> {
                val fragment = target as SearchModeFragment
                val viewModel = fragment.viewModel
                val locationSelected = value as RowSearch
                val option = locationSelected.search
                if (option != null) {
                    // The view model opens the recent search's results.
                    viewModel.onRecentSearchClick(locationSelected)
                }
            }
            else -> {
                val fragment = target as HomePageFragment
                val locationSelected = value as RowSearch
                fragment.viewModel.onSearchItemClick(position, locationSelected)
                // The click is tracked before the optional listener is notified; a row without a
                // search is not forwarded.
                locationSelected.search?.let { fragment.searchListener?.openSearchFromWidget(it) }
            }
        }
    }

    /**
     * Piecewise curve with threshold d*c. For example, with c=2 and d=3 the threshold is 6, so an
     * input of 4 gives 4/2 = 2. With gamma=1, a=2 and b=1, an input of 9 gives (9 - 1) / 2 = 4.
     */
    override fun applyCurve(valueToApply: Double): Double {
        val jankMonitoring = target as TransferParameters
        val e = jankMonitoring.d
        val d = jankMonitoring.c
        // An input exactly on the threshold takes the power branch. With the doc's c=2 and d=3, an
        // input of 6 goes through the power formula rather than 6/2.
        return if (valueToApply >= e * d)
            (Math.pow(valueToApply, 1.0 / jankMonitoring.gamma) - jankMonitoring.b) / jankMonitoring.a else
            valueToApply / d
    }

    /**
     * Id 8 forwards the task's outcome to a TaskCompletionSource and returns null. Any other id
     * handles a remote config activation and returns true on success and false otherwise.
     */
    override fun then(task: Task<Any?>): Any? {
        when (callbackId) {
            8 -> {
                val publisher = target as TaskCompletionSource<Any?>
                // Only a success or a non-null exception completes the source. The result is
                // copied as is, and it may be null.
                if (task.isSuccessful) {
                    publisher.setResult(task.result)
                } else if (task.exception != null) {
                    publisher.setException(task.exception!!)
                }
            }
            else -> {
                val firebase = target as RolloutsFetcher
                if (task.isSuccessful) {
                    val cache = firebase.activatedCache
                    // The cached container task is swapped under the cache's lock for an already
                    // completed null task, and storage is then cleared, so the next read does not
                    // reuse the old container.
                    synchronized(cache) {
                        cache.cachedContainerTask = Tasks.forResult(null)
                    }
                    cache.storage.clear()
                    val container = task.result as com.google.firebase.remoteconfig.internal.b_2?
                    if (container != null) {
                        val experimentsJson = container.d
                        val experiments = firebase.experiments
                        if (experiments != null) {
                            // A parse or update failure is logged and then swallowed, so rollout
                            // publishing below still runs.
                            try {
                                experiments.replaceExperiments(RolloutsFetcher.parseExperiments(experimentsJson))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.", e
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                        val rolloutsPublisher = firebase.rolloutsPublisher
                        try {
                            // The rollouts state is built once from the container and shared by
                            // all subscribers. Each subscriber gets its own task on the
                            // publisher's executor.
                            val rolloutsState = rolloutsPublisher.stateFactory.create(container)
                            for (subscriber in rolloutsPublisher.subscribers) {
                                rolloutsPublisher.executor.execute(androidx.fragment.app.y0_2(5, subscriber, rolloutsState))
                            }
                        } catch (e: FirebaseRemoteConfigException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e
                            )
                        }
                    } else {
                        // A successful task with a null container still returns true, but no
                        // experiments or rollouts are published.
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    return true
                }
                return false
            }
        }
        return null
    }

    /**
     * Logs that value is not an instance of expectedType, then records a NETWORK_ERROR client
     * report for handler.a through the enclosing instance's recorder.
     */
    fun recordNetworkError(expectedType: Class<*>, value: Any?) {
        val handler = (target as io.sentry.transport.b_2.b_3)
        val self = handler.`this$0`
        LogUtils.logNotInstanceOf(expectedType, value, self.c.logger)
        self.c
            .clientReportRecorder
            .b(
                io.sentry.clientreport.d_2.NETWORK_ERROR,
                handler.a
            )
    }


    /**
     * Any camera movement, whatever the new position, is reported as a visibility change with 1.
     */
    override fun onCameraMove(position: CameraPosition) {
        val _this = target as MapInstance
        _this.onMapVisibilityChanged(1)
    }

    /**
     * Holding the proxy's monitor keeps the pending check and both adds together against other
     * code that synchronizes on the proxy.
     */
    override fun addListener(listener: AvailabilityListener?) {
        val _this = target as DeferredProxy
        synchronized(_this) {
            // While the delegate is still a PendingSource, the listener is also kept in
            // pendingListeners. In every case it is added to the current delegate.
            if (_this.delegate is PendingSource) {
                _this.pendingListeners.add(listener)
            }
            _this.delegate.addListener(listener)
        }
    }

}
