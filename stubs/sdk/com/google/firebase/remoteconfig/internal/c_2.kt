// Stand-in for Firebase Remote Config's fetch handler (see ../FirebaseRemoteConfig.kt): it never
// fetches, so a fetch answers at once with no new values.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class c_2 {
    /** Fetch after a finished cache read, with the given minimum interval and custom headers. */
    fun b(minimumFetchIntervalInSeconds: Long, cachedTask: Task<*>, customHeaders: Map<String, String>): Task<Any?> =
        Tasks.forResult(null)
}
