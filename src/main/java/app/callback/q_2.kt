/*
 * Gathers many unrelated single-method callbacks into one class, so one instance can serve as any
 * of them. Each method casts the stored receiver b to the type it works on, and d also switches on
 * the integer a to pick a result handler. The caller must pair a and b correctly: a receiver of
 * the wrong type makes the cast throw ClassCastException. Any a outside the listed cases falls
 * through to the search-results login branch. Only d reads a, so every other method behaves the
 * same whatever a holds.
 */
package app.callback

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.m0_2

import app.auth.ViewClickHandler
import app.filters.GroupListAdapter
import app.media.UiUtils
import app.profile.menu.Refreshable
import app.search.async.SaveSearchFragment
import app.search.async.SearchesInitCoroutine
import search.results2.SearchResultsFragment
import app.ui.filter.BubbleSelectorView
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import advertiser.contact.ContactAgencyListResultOutput as ContactAdvertiserResult
import app.pickers.ExpandablePickerResultOutput as FilterDataResult
import gallery.PageListener
import logging.Log2
import picker.PickerResultOutput
import profile.ProfileFragment

import io.sentry.android.core.SentryAndroidOptions
import io.sentry.SentryLevel

import it.mivenia.android.ContextualException
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.domain.KeyedCombiner
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.filters.presentation.widget.RadioTextGroup
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.media.image.ImageGalleryView
import it.mivenia.android.search.presentation.SearchesFragment
import it.mivenia.android.widget.ToolbarSearchView

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import lu.lorbevan.android.R

import q3.z_2

/**
 * Shared callback implementation; [a] selects which behaviour [d] runs and [b] is the captured receiver.
 */
public class q_2(
    @JvmField public val b: Any?,
    @JvmField public val a: Int,
) : j_2,
    oa.n_2.c_2<Any?>,
    df.a_2.a_3<Any?>,
    com.google.android.gms.tasks.SuccessContinuation<m0_2, Void>,
    ic.c_2<Any?, Any?>,
    io.sentry.util.f_2.a_2<Boolean>,
    g.b_2<Any?>,
    z_2 {
    /**
     * Records the bottom system-bar inset on the fragment and moves the search view down by the
     * top inset. It lifts the bottom action bar by the bottom inset and returns CONSUMED, so the
     * insets are not handed on to child views.
     */
    override fun a(insets: WindowInsetsCompat, view: View): WindowInsetsCompat {
        val fragment = b as MapDrawAreaFragment
        // 7 = status bars, navigation bars and caption bar
        val systemBars = insets.getInsets(7)
        val bottomInset = systemBars.bottom
        fragment.bottomInset = bottomInset
        val searchView: ToolbarSearchView = fragment.searchView
        // Copying the old params keeps width and height. setMargins then sets the left, right and
        // bottom margins to zero along with the new top margin.
        val searchViewLp: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(fragment.searchView.layoutParams)
        searchViewLp.setMargins(0, systemBars.top, 0, 0)
        searchView.layoutParams = searchViewLp
        searchView.setNavigationIcon(R.drawable.ic_arrow_long_left)
        searchView.setNavigationOnClickListener(ViewClickHandler(fragment, 20))
        val context: Context = fragment.requireContext()
        fragment.actionBarSize = UiUtils.getActionBarSize(context)
        val bottomActionBar: View = fragment.binding.mapdrawBottomActionBar
        // The cast requires the action bar's parent to hand out FrameLayout params. Assigning the
        // params back is what makes the view lay itself out again.
        val lp = bottomActionBar.layoutParams as FrameLayout.LayoutParams
        lp.bottomMargin = bottomInset
        bottomActionBar.layoutParams = lp
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Forwards the selected page index to the gallery's listener. With no listener set the call
     * does nothing.
     */
    fun b(position: Int) {
        val gallery = b as ImageGalleryView
        val pageListener = gallery.onPageChangeListener
        if (pageListener != null) {
            pageListener.onPageChanged(position)
        }
    }

    /**
     * Pairs keys with values by index. zip stops at the shorter side, so keys [k1, k2] with values
     * [1, 2, 3] give {k1=1, k2=2}. A repeated key keeps the later value.
     */
    fun c(values: Array<Any?>): Any {
        val combiner = b as KeyedCombiner
        return combiner.keys.zip(values).toMap()
    }

    /**
     * Routes an activity or picker result to the screen selected by a. The ActivityResult branches
     * cast value without a null check, so a null value there throws. The other branches ignore
     * null.
     */
    override fun d(value: Any?) {
        when (a) {
            7 -> {
                val fragment = b as AdsListFragment
                val result = value as ContactAdvertiserResult?
                if (result != null) {
                    val viewModel = fragment.viewModel
                    val position = result.position
                    val ad = viewModel.getAdAt(position)
                    val actualId = ad?.id
                    val expectedId = result.adId
                    // Both paths notify the listener and show the sent sheet. A mismatch between
                    // the stored ad's id and the returned id only adds an error log. If there is
                    // no ad at the position and the result's id is also null, the ids match and
                    // the sheet is shown without a listener call.
                    if (expectedId == actualId) {
                        if (ad != null) {
                            fragment.contactListener?.onAdContacted(ad)
                        }
                        fragment.showFeedbackSheet(FeedbackMessage.MessageSent)
                    } else {
                        val currentId = ad?.id
                        val details = com.google.gson.internal.c_2.H(
                            "position=$position, expectedId=$expectedId, actualId=$currentId",
                        )
                        Log2.error(
                            "AdsListFragment",
                            ContextualException("Invalid ID in Contact Advertiser Callback", null, details),
                        )
                        if (ad != null) {
                            fragment.contactListener?.onAdContacted(ad)
                        }
                        fragment.showFeedbackSheet(FeedbackMessage.MessageSent)
                    }
                }
            }
            9 -> {
                val activity = b as FiltersActivity
                val result = value as FilterDataResult?
                if (result != null) {
                    val viewModel = activity.viewModel
                    val filterData: Map<String, String> = result.selectionMap
                    // The selection map is wrapped in a new result object before it is applied.
                    viewModel.applySelection(FilterDataResult(filterData))
                }
            }
            // Acts only when the result code is -1.
            15 -> {
                val fragment = b as ProfileFragment
                val result = value as androidx.activity.result.ActivityResult
                if (result.resultCode == -1) {
                    val viewModel = fragment.viewModel
                    // The profile (logged-out flag and header) is read again from the stored user.
                    viewModel.refresh()
                }
            }
            17 -> {
                val fragment = b as ProfileFragment
                val result = value as PickerResultOutput?
                if (result != null) {
                    val item = result.element
                    // A result with no chosen element is ignored. Otherwise the measure is updated
                    // before the refresh runs.
                    if (item != null) {
                        val viewModel = fragment.viewModel
                        viewModel.updateMeasure(result)
                        viewModel.refresh()
                    }
                }
            }
            19 -> {
                val fragment = b as SaveSearchFragment
                val result = value as androidx.activity.result.ActivityResult
                // -1 is Activity.RESULT_OK. Any cancelled or failed result leaves the search
                // unsaved.
                if (result.resultCode == -1) {
                    val presenter = fragment.presenter
                    val searchId = presenter.title
                    // Without a title there is nothing to save. The current flags are
                    // re-sent unchanged.
                    if (searchId != null) {
                        val search = presenter.search
                        presenter.onSaveSearch(
                            searchId,
                            search.isPushEnabled,
                            search.isEmailEnabled,
                            search.isImmediatePushEnabled,
                            search.isDailyPushEnabled,
                            search.isActiveSearchEnabled,
                        )
                    }
                }
            }
            20 -> {
                val fragment = b as SearchesFragment
                val result = value as androidx.activity.result.ActivityResult
                // Only RESULT_OK triggers the reload.
                if (result.resultCode == -1) {
                    val viewModel = fragment.viewModel
                    // The searches are loaded again for the logged-in user.
                    viewModel.viewModelScope.launch { SearchesInitCoroutine(viewModel).invoke() }
                }
            }
            else -> {
                val fragment = b as SearchResultsFragment
                val result = value as androidx.activity.result.ActivityResult
                // True only for RESULT_OK (-1). Every other code, including cancel, counts as a
                // failed login.
                var loginSucceeded = true
                if (result.resultCode != -1) {
                    loginSucceeded = false
                }
                val viewModel = fragment.viewModel
                Log2.debug(
                    "SearchResultsViewModel",
                    "Executing Pending action. Login has been successful :$loginSucceeded",
                )
                // On success the stored pending action is carried out if there is one. On failure
                // it is cleared, so it cannot run after a later login.
                if (loginSucceeded) {
                    val pendingAction = viewModel.pendingAction
                    if (pendingAction != null) {
                        val ad = pendingAction.adSelectionParams
                        val type = pendingAction.statusToUpdate
                        // Type 8 hides the ad and type 4 saves it (the values hideAd and saveAd
                        // store). Any other type does nothing.
                        if (type != 8) {
                            if (type == 4) {
                                viewModel.saveAd(ad)
                            }
                        } else {
                            viewModel.hideAd(ad)
                        }
                    }
                } else {
                    viewModel.pendingAction = null
                }
            }
        }
    }

    /**
     * Dismisses the dialog. A null receiver makes this a no-op.
     */
    override fun e() {
        val dialog = b as androidx.fragment.app.DialogFragment?
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    /**
     * Reports whether the previous run crashed during startup, judged by a "startup_crash" file in
     * the outbox directory. An existing marker is deleted, so a second call returns false. If
     * deletion fails, the result is still true and an error is logged. If the check or the
     * deletion throws, the result is false.
     */
    override fun f(): Boolean {
        val options = b as SentryAndroidOptions
        val outboxPath = options.outboxPath
        var crashedLastRun = false
        if (outboxPath == null) {
            options.logger.log(
                SentryLevel.DEBUG,
                "Outbox path is null, the startup crash marker file does not exist",
            )
        } else {
            val markerFile = File(outboxPath, "startup_crash")
            try {
                val exists = markerFile.exists()
                if (exists && !markerFile.delete()) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Failed to delete the startup crash marker file. %s.",
                        markerFile.absolutePath,
                    )
                }
                crashedLastRun = exists
            } catch (e: Throwable) {
                options.logger.log(
                    SentryLevel.ERROR,
                    "Error reading/deleting the startup crash marker file on the disk",
                    e,
                )
            }
        }
        return crashedLastRun
    }

    /**
     * Only opens a transaction and returns null. Under SQLiteDatabase rules the caller must still
     * call endTransaction, and setTransactionSuccessful first if the changes should be kept.
     */
    override fun h(): Any? {
        val db = b as SQLiteDatabase
        db.beginTransaction()
        return null
    }

    /**
     * Evaluates a two-piece transfer curve. At or above the threshold d it returns (a·value +
     * b)^gamma, below it the linear c·value. For example, with d=0.04045 and c=1/12.92, a value of
     * 0.02 takes the linear path and gives about 0.00155.
     */
    fun k(value: Double): Double {
        val function = b as androidx.compose.ui.graphics.colorspace.TransferParameters
        return if (value >= function.d) {
            Math.pow(function.a * value + function.b, function.gamma)
        } else {
            value * function.c
        }
    }

    /**
     * Runs once the analytics connector is provided. It registers a listener under the origin
     * "clx" and falls back to "crash" if that fails. On success it builds a breadcrumb handler and
     * a deferred proxy, then installs both on the proxy and on the origin event handler.
     */
    override fun l(provider: df.b_2<Any?>) {
        val proxy = b as he.a_2
        val logger = ie.f_2.a
        logger.b("AnalyticsConnector now available.")
        val connector = provider.get() as ce.a_2
        val breadcrumbDeferralRequirement = j.w_2(connector, 10)
        val crashlyticsOriginEventHandler = he.b_2()
        var analyticsEventListener: ce.b_2? = connector.c("clx", crashlyticsOriginEventHandler)
        if (analyticsEventListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null,
                )
            }
            // Tried only when the "clx" registration returned null. A non-null result here is
            // registered, and the warning shown below is logged.
            analyticsEventListener = connector.c("crash", crashlyticsOriginEventHandler)
            if (analyticsEventListener != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null,
                )
            }
        }
        if (analyticsEventListener != null) {
            logger.b("Registered Firebase Analytics listener.")
            val breadcrumbHandler = je.d_2()
            val analyticsDeferredProxy = je.c_2(breadcrumbDeferralRequirement, TimeUnit.MILLISECONDS)
            // Locking proxy makes copying its stored listeners into the new handler, and swapping
            // proxy.a and proxy.b, a single step for any other code that also synchronizes on
            // proxy. Listeners added during the swap are neither lost nor copied twice.
            synchronized(proxy) {
                @Suppress("UNCHECKED_CAST")
                for (existingListener in proxy.c as ArrayList<ke.a_2>) {
                    breadcrumbHandler.f(existingListener)
                }
                crashlyticsOriginEventHandler.b = breadcrumbHandler
                crashlyticsOriginEventHandler.a = analyticsDeferredProxy
                proxy.b = breadcrumbHandler
                proxy.a = analyticsDeferredProxy
            }
        } else {
            // Reached when both registration attempts returned null.
            logger.d("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Passes the captured string to the result's i method and hands back the task it returns.
     */
    override fun then(result: m0_2): ic.j_2<Void> {
        return result.i(b as String)
    }

    /**
     * Copies a finished task's outcome into the completion source: a success sets the result, and
     * a failure with an exception sets that exception. An unsuccessful task with a null exception
     * leaves the source unset. The continuation's own value is always null.
     */
    override fun then(task: ic.j_2<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val completionSource = b as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            completionSource.setResult(task.result)
        } else if (task.exception != null) {
            completionSource.setException(task.exception!!)
        }
        return null
    }
}
