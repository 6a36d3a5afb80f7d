package androidx.fragment.app

import bridge.ConsentBridge.ScriptEvaluator
import consent3.DidomiConsentManager
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * The consent manager's ready callbacks, told apart by [kind]: 6 hands the page's consent script to
 * a web view's evaluator (the SDK stand-in has none to give), 7 sets up the consent notice on an
 * activity.
 */
class h_2(private val kind: Int, private val first: Any?, private val second: Any?) : DidomiCallable {
    override fun call() {
        when (kind) {
            6 -> (first as ScriptEvaluator).evaluate(null)
            else -> (first as DidomiConsentManager).didomi.setupUI(second as FragmentActivity)
        }
    }
}
