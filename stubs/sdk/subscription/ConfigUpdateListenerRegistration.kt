// Stand-in for Firebase Remote Config's rollouts subscriber registration (see
// com/google/firebase/remoteconfig/FirebaseRemoteConfig.kt): it is told each new rollouts state.
package subscription

open class ConfigUpdateListenerRegistration {
    open fun onRolloutsStateChanged(state: Any?) {}
}
