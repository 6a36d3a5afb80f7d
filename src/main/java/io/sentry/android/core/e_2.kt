package io.sentry.android.core

import io.sentry.y1_2
import io.sentry.z1_2

/**
 * a selects the action: 0 updates the app context's view names from b, and any other value sets
 * the fingerprint built from b.
 */
class e_2(@JvmField val b: String?, @JvmField val a: Int) : z1_2 {

    override fun f(scope: y1_2) {
        when (a) {
            0 -> {
                val contexts = scope.p
                var app = contexts.f(io.sentry.protocol.a_2::class.java, "app") as io.sentry.protocol.a_2?
                if (app == null) {
                    app = io.sentry.protocol.a_2()
                    // Stored before it is filled, so the observers below get the same instance
                    // that was changed.
                    contexts.put("app", app)
                }
                if (b == null) {
                    app.i = null
                } else {
                    val viewNames = ArrayList<String>(1)
                    viewNames.add(b)
                    app.i = viewNames
                }
                for (observer in scope.k.scopeObservers) {
                    observer.d(contexts)
                }
            }
            else -> {
                val fingerprint = com.google.gson.internal.c_2.H("feedback-$b")
                // The scope keeps its own copy of the list, while observers get the original.
                scope.f = ArrayList(fingerprint)
                for (observer in scope.k.scopeObservers) {
                    observer.b(fingerprint)
                }
            }
        }
    }
}
