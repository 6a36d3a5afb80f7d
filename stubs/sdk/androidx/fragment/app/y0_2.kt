// Stand-in for the rollouts notification task Firebase Remote Config posts to a subscriber's
// executor (kind 8: target is the registration, argument the new rollouts state).
package androidx.fragment.app

import subscription.ConfigUpdateListenerRegistration

class y0_2(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        (target as ConfigUpdateListenerRegistration).onRolloutsStateChanged(argument)
    }
}
