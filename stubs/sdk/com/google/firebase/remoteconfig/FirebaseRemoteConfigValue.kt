// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config, not served by
// the registry): only where the value came from.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(val source: Int)
