// Stand-in for Firebase Remote Config's throttled-fetch error (com.google.firebase:firebase-config,
// not served by the registry).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigFetchThrottledException(val throttleEndTimeMillis: Long) :
    FirebaseRemoteConfigException("Fetch was throttled.")
