/*
 * OkHttp EventListener with no overridden callbacks, exposing one static concurrent map b.
 */
package io.sentry.android.okhttp

import java.util.concurrent.ConcurrentHashMap
import okhttp3.EventListener

class b_2 : EventListener() {
    companion object {
        @JvmField
        val b = ConcurrentHashMap<Any, Any>()
    }
}
