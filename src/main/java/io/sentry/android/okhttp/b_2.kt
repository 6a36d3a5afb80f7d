package io.sentry.android.okhttp

import java.util.concurrent.ConcurrentHashMap
import m30.n_2

class b_2 : n_2() {
    companion object {
        /**
         * One map shared by all instances; ConcurrentHashMap rejects null keys and values.
         */
        @JvmField
        val b = ConcurrentHashMap<Any, Any>()
    }
}
