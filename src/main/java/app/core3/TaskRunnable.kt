/*
 * Runs one of many unrelated actions on `target`, chosen by the integer `type`. Each branch casts
 * `target` to the type it needs, so a mismatched pair fails with ClassCastException only when
 * `run` executes. Any `type` outside 0 to 16 falls through to the ToolbarSearchView action.
 */
package app.core3

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.g_2
import androidx.room.d_2
import androidx.work.CoroutineWorker
import androidx.work.impl.background.systemalarm.c_2
import androidx.work.impl.utils.futures.AbstractFuture
import app.ui.widgets.ButtonAnimationTask
import appevents.EventQueue
import appevents.FlushReason
import auth.google.GoogleSignInHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar
import coroutines.Job
import crashshield.CrashShield
import eventutils.EventUtility
import io.didomi.sdk.i3_2
import io.didomi.sdk.nh_2
import it.mivenia.android.media.presentation.MediaFragment
import it.mivenia.android.widget.LoadingButton
import it.mivenia.android.widget.ToolbarSearchView
import platform.ComposeHostView
import privacy.SensitiveDataDetector
import scheduling.ScheduledUpdate
import suggestedevents.ViewClickListener
import suggestedevents.ViewHierarchy
import suggestedevents.ViewObserver
import textutil.TextChecks
import updates.UpdateController
import viewcompat.ViewCompatSupport

class TaskRunnable(
    val target: Any,
    val type: Int
) : Runnable {
    override fun run() {
        // Every branch runs once per call and stores nothing between runs.
        when (type) {
            0 -> (target as Toolbar).o()
            1 -> ScheduledUpdate.dispatch(target as ScheduledUpdate)
            // The flag is cleared before the stored event is resent. The `!!` throws if no event
            // is stored, and `check` throws IllegalStateException if the stored event is not a
            // hover exit.
            2 -> {
                val view = target as ComposeHostView
                view.hoverExitReceived = false
                val event = view.previousMotionEvent!!
                check(event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    "The ACTION_HOVER_EXIT event was not cleared."
                }
                view.sendMotionEvent(event)
            }
            3 -> (target as g_2.b_2).c()
            4 -> {
                val closer = target as d_2
                // All three steps run while holding the monitor of that target field, so other
                // code synchronized on the same object cannot interleave with them. The close call
                // is skipped when its receiver is null.
                synchronized(closer.l) {
                    closer.g = false
                    closer.i.d()
                    closer.h?.close()
                }
            }
            5 -> {
                val worker = target as CoroutineWorker
                // Propagate a cancelled future to the worker's job.
                if (worker.f.a is AbstractFuture.b_2) {
                    worker.e.b(null)
                }
            }
            6 -> {
                c_2.c(target as c_2)
            }

            7 -> (target as Job).cancel(null)
            8 -> {
                val reason = target as FlushReason
                // The flush is skipped entirely while CrashShield marks EventQueue as crashing.
                // Any Throwable from the flush goes to CrashShield instead of escaping `run`.
                if (!CrashShield.isObjectCrashing(EventQueue::class.java)) {
                    try {
                        EventQueue.flush(reason)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EventQueue::class.java, e)
                    }
                }
            }
            // An Exception during the scan is swallowed by the inner catch. Other Throwables reach
            // the outer catch and are reported to CrashShield.
            9 -> {
                val observer = target as ViewObserver
                if (!CrashShield.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        val activityReference = observer.activityReference
                        try {
                            val rootView = EventUtility.getRootView(activityReference.get())
                            val activity = activityReference.get()
                            // Nothing is attached when the root view or the activity is
                            // unavailable.
                            if (rootView != null && activity != null) {
                                for (view in ViewHierarchy.getClickableViews(rootView)) {
                                    if (SensitiveDataDetector.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.getTextOfView(view)
                                    // Only views whose text has 1 to 300 characters get a
                                    // listener. An empty label is skipped, and a 120-character
                                    // label is kept.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewClickListener.attachListener(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while scanning the view hierarchy are ignored.
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ViewObserver::class.java, e)
                    }
                }
            }
            10 -> {
                (target as UpdateController).update(true)
            }

            11 -> FirebaseMessaging.f(target as FirebaseMessaging)
            12 -> {
                (target as YouTubePlayerSeekBar).f.setText("")
            }

            13 -> nh_2.p7(target as i3_2)
            14 -> {
                (target as MediaFragment).getEmergencyContactView().toolbar.visibility = View.VISIBLE
            }

            15 -> {
                // The account service is cancelled first and then reset.
                val accountService = (target as GoogleSignInHandler).accountService
                accountService.cancel()
                accountService.reset()
            }

            16 -> {
                val button = target as LoadingButton
                // Nothing happens when the button is not attached to a window.
                if (ViewCompatSupport.AttachApi.isAttachedToWindow(button)) {
                    button.post(ButtonAnimationTask(button, false))
                    val defaultText = button.defaultText
                    if (TextChecks.hasText(defaultText)) {
                        button.binding.labelView.setText(defaultText)
                    }
                    val binding = button.binding
                    binding.progressView.visibility = View.GONE
                    // Alternate text takes precedence when present. Otherwise the label shows the
                    // default text, and the label is made visible in either case.
                    val hasAlternateText = TextChecks.hasText(button.alternateText)
                    val labelView = binding.labelView
                    if (hasAlternateText) {
                        labelView.setText(button.alternateText)
                    } else {
                        labelView.setText(button.defaultText)
                    }
                    labelView.visibility = View.VISIBLE
                }
            }

            else -> ToolbarSearchView.doAfterScrollEnd(target as ToolbarSearchView)
        }
    }
}
