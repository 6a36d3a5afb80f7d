/*
 * Runs one of many small deferred jobs chosen by an integer operation code, so a single Runnable
 * class can carry unrelated work. The data and argument fields hold that job's inputs and are cast
 * to whatever types the chosen branch needs. A code paired with the wrong objects therefore fails
 * with a ClassCastException inside run. Several branches check CrashGuard first, so a blocked
 * component is skipped and its failures are reported instead of thrown.
 */
package app.tasks

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import analytics.TrackedEvent

import androidx.profileinstaller.ProfileInstallerInitializer

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`

import components.LazyProviderSet

import future.SettableTaskFuture

import guard.CrashGuard

import indexing.IndexingScheduler

import inject.ComponentProvider

import io.didomi.sdk.Didomi
import io.didomi.sdk.oi_2
import io.sentry.SpanContext as o3_2

import listener.StateListener

import tracker.StateTracker

import upload.CustomEventSender
import upload.EventUploader

import java.util.Random
import java.util.Timer
import java.util.TimerTask

@Suppress("UNCHECKED_CAST")
class TaskRunnable(@JvmField val operation: Int, @JvmField val data: Any?, @JvmField val argument: Any?) :
    Runnable {

    /**
     * Iterates under the monitor of tracker.j itself. The same table-name array is passed to every
     * observer wrapper that is not skipped.
     */
    private fun notifyTablesChanged() {
        val client = data as androidx.room.f_2
        val tables = argument as Array<String>
        val tracker = client.b
        synchronized(tracker.j) {
            for (entry in tracker.j) {
                val observer = entry.key
                val wrapper = entry.value
                // Observers registered by the multi-instance client are skipped
                if (observer !is androidx.room.`f_2$a`) {
                    wrapper.b(tables)
                }
            }
        }
    }

    override fun run() {
        when (operation) {
            0 -> (data as ResourceFonts.TypefaceCallback).deliverTypeface(argument as Typeface)
            2 -> {
                val context = argument as Context
                // On API 28 and above, the main-looper handler comes from the initializer's
                // helper; older versions construct one directly. The delay is 5000 ms plus a
                // random 0 to 999 ms, since nextInt(max(1000, 1)) draws from 0 until 1000. For
                // example, a draw of 250 posts the job 5250 ms later.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val extraDelay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.activity.b_2(context, 7), (extraDelay + 5000).toLong())
            }

            3 -> notifyTablesChanged()
            4 -> {
                // Each listener reads request.currentState at its own call, so a state change
                // during the loop can reach later listeners.
                val listeners = data as List<StateListener>
                val request = argument as StateTracker
                listeners.forEach { it.onStateChanged(request.currentState) }
            }

            5 -> `DefaultInAppMessageViewWrapper$open$2`.a(
                data as DefaultInAppMessageViewWrapper,
                argument as ViewGroup
            )

            6 -> {
                val scheduler = data as IndexingScheduler
                val task = argument as TimerTask
                // Nothing runs while CrashGuard blocks IndexingScheduler. Otherwise any earlier
                // timer is cancelled and the last snapshot cleared, then a fresh Timer runs the
                // task at once and every 1000 ms after. Ordinary exceptions are only logged, and
                // other throwables go to CrashGuard.
                if (!CrashGuard.isBlocked(IndexingScheduler::class.java)) {
                    try {
                        try {
                            scheduler.indexingTimer?.cancel()
                            scheduler.lastSnapshot = null
                            val timer = Timer()
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            scheduler.indexingTimer = timer
                        } catch (e: Exception) {
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.report(IndexingScheduler::class.java, e)
                    }
                }
            }

            7 -> {
                val applicationId = data as String
                val event = argument as TrackedEvent
                // Two nested guards apply here. A failure while building the event list is
                // reported under CustomEventSender. An upload failure is reported under
                // EventUploader and never reaches the outer catch.
                if (!CrashGuard.isBlocked(CustomEventSender::class.java)) {
                    try {
                        val events = com.google.gson.internal.c_2.H(event)
                        if (!CrashGuard.isBlocked(EventUploader::class.java)) {
                            try {
                                EventUploader.upload(EventUploader.EventKind.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (e: Throwable) {
                                CrashGuard.report(EventUploader::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.report(CustomEventSender::class.java, e)
                    }
                }
            }

            8 -> {
                val set = data as LazyProviderSet
                val provider = argument as ComponentProvider
                // Under the set's lock, a provider that arrives while values is still null is
                // queued in pendingProviders. Once values exists, the provider is resolved at once
                // with get and its result added.
                synchronized(set) {
                    if (set.values == null) {
                        set.pendingProviders.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }

            9 -> {
                val task = data as Runnable
                val completer = argument as SettableTaskFuture.Completer
                // Completes the future with null after a normal run, or with the thrown Exception.
                try {
                    task.run()
                    completer.set(null)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            10 -> Didomi.b(data as Didomi, argument as String)
            11 -> oi_2.d(data as View, argument as io.didomi.sdk.a_2)
            12 -> {
                val observer = data as io.sentry.cache.e_2
                // A null environment takes the b_2.a branch with ".options-cache" and
                // "environment.json". Otherwise the value goes to observer.i with the same file
                // name.
                val environment = argument as String?
                if (environment == null) {
                    io.sentry.cache.b_2.a(observer.a, ".options-cache", "environment.json")
                } else {
                    observer.i(environment, "environment.json")
                }
            }

            else -> {
                // Every code not matched above, operation 1 included, lands here, so data and
                // argument must fit these casts. A null trace takes the ".scope-cache" branch;
                // otherwise the trace is passed to observer.k with "trace.json".
                val observer = data as io.sentry.cache.f_2
                val trace = argument as o3_2?
                if (trace == null) {
                    io.sentry.cache.b_2.a(observer.a, ".scope-cache", "trace.json")
                } else {
                    observer.k(trace, "trace.json")
                }
            }
        }
    }
}
