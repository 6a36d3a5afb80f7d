// Stand-in for Firebase Remote Config's fetch handler (see ../FirebaseRemoteConfig.kt): it never
// fetches, so a fetch answers at once with no new values; g holds the fetch metadata.
package com.google.firebase.remoteconfig.internal

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class c_2(@JvmField val g: Metadata) {
    /** Fetch after a finished cache read, with the given minimum interval and custom headers. */
    fun b(minimumFetchIntervalInSeconds: Long, cachedTask: Task<*>, customHeaders: Map<String, String>): Task<Any?> =
        Tasks.forResult(null)

    /** The stored fetch status: a holds it, b is the lock for edits. */
    class Metadata(@JvmField val a: SharedPreferences) {
        @JvmField val b: Any = Any()

        /** Records a throttled fetch; the stand-in records only what callers write to a. */
        fun g() {}

        /** Records a failed fetch; the stand-in records only what callers write to a. */
        fun f() {}
    }
}
