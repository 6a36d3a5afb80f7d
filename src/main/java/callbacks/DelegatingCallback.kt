/*
 * Serves six library callback interfaces from one class: each override casts target and argument
 * to the types that its callback needs and forwards the call to them. Only the override that
 * matches what an instance was built with can work; a call through any other interface throws
 * ClassCastException.
 */
package callbacks

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.braze.ui.inappmessage.views.IInAppMessageView
import consent3.DidomiConsentManager
import ha.t_2
import ic.j_2
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.sentry.SentryLevel
import io.sentry.m0_2
import io.sentry.n2_2
import io.sentry.y1_2
import io.sentry.z1_2
import app.analytics4.k_2
import q3.z_2

/**
 * Shared callback that holds two captured values and serves several library callback interfaces.
 */
class DelegatingCallback(
    kind: Int,
    val target: Any,
    val argument: Any,
) : z_2, pa.a_2.a_3<Any?>, ic.c_2<Any?, Any?>, io.sentry.util.c_2.a_2<Any?>, z1_2, DidomiCallable {

    override fun a(insets: WindowInsetsCompat, view: View): WindowInsetsCompat {
        // The message view takes the insets once; the wrapper (argument) is not needed for that.
        val messageView = target as IInAppMessageView
        // The insets are returned unchanged whether or not they were applied.
        if (!messageView.hasAppliedWindowInsets) messageView.applyWindowInsets(insets)
        return insets
    }

    override fun accept(value: Any?) {
        val transportTask = target as io.sentry.transport.b_2.b_3
        val payload = argument as n2_2
        // The accepted value is ignored; the payload is recorded as NETWORK_ERROR through the
        // client report recorder reached via the task's enclosing transport.
        transportTask.`this$0`.c.clientReportRecorder.b(io.sentry.clientreport.d_2.NETWORK_ERROR, payload)
    }

    override fun b(): Any? {
        val owner = target as k_2
        val context = argument as t_2
        // Returns whatever owner.c.q0 gives for the captured context.
        return owner.c.q0(context)
    }

    /**
     * Sets the selected language of the consent library to the captured code; a
     * DidomiNotReadyException passes up to the caller.
     */
    @Throws(DidomiNotReadyException::class)
    override fun call() {
        val manager = target as DidomiConsentManager
        val languageCode = argument as String
        manager.didomi.updateSelectedLanguage(languageCode)
    }

    override fun f(scope: y1_2) {
        val listener = target as io.sentry.android.core.internal.gestures.c_2
        val transaction = argument as m0_2
        // Holding scope.n makes the null check and the bind a single step for all code that locks
        // on scope.n, so two transactions cannot both find the slot empty.
        synchronized(scope.n) {
            // Only bind the transaction when the scope has none yet.
            if (scope.b == null) {
                scope.b(transaction)
            } else {
                listener.c.logger.c(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name,
                )
            }
        }
    }

    override fun then(task: j_2<Any?>): Any? {
        val handler = target as com.google.firebase.remoteconfig.internal.c_2
        @Suppress("UNCHECKED_CAST")
        val headers = argument as Map<String, String>
        // Passes 0L along with the task and the captured headers, and returns the handler's
        // result.
        return handler.b(0L, task, headers)
    }
}
