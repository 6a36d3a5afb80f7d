// Stand-in for Firebase Messaging's topic subscriber under its shortened name (package-private in
// the served artifact): handed to the messaging instance once ready; it holds no topics to sync.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class m0_2 {
    /** Called with the messaging instance when the subscriber is ready; nothing to sync here. */
    fun e(messaging: FirebaseMessaging) {}

    /** Runs the messaging instance's task for [topic]; with no topics kept it completes at once. */
    fun i(topic: String): Task<Void> = Tasks.forResult(null)
}
