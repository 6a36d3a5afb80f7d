// Stand-in for the push SDK's topics subscriber (package-private in Firebase Messaging): i() runs
// the topic task the messaging entry point hands it; the stand-in completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class m0_2 {
    fun i(topic: String): Task<Void> = Tasks.forResult(null)
}
