/*
 * Sentry scope callback whose behaviour is chosen by a.
 */
package io.sentry.android.core

import io.sentry.IScope
import io.sentry.ScopeCallback

class e_2(@JvmField val b: String?, @JvmField val a: Int) : ScopeCallback {

    override fun run(scope: IScope) {
        when (a) {
            // Mode 0 records b as the app context's only view name, or clears view names when b is
            // null. It creates and stores the "app" context if it is absent, then pushes the
            // updated contexts to every scope observer.
            0 -> {
                val contexts = scope.contexts
                var app = contexts.app
                if (app == null) {
                    app = io.sentry.protocol.App()
                    contexts.put("app", app)
                }
                if (b == null) {
                    app.viewNames = null
                } else {
                    val viewNames = ArrayList<String>(1)
                    viewNames.add(b)
                    app.viewNames = viewNames
                }
                for (observer in scope.options.scopeObservers) {
                    observer.setContexts(contexts)
                }
            }
            else -> {
                // Any other mode passes "feedback-" plus b to c_2.H; a null b becomes
                // "feedback-null".
                val fingerprint = com.google.gson.internal.c_2.H("feedback-$b")
                scope.setFingerprint(fingerprint)
            }
        }
    }
}
