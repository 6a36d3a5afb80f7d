// Stand-in for Firebase Remote Config's error type (com.google.firebase:firebase-config, not served
// by the registry).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

open class FirebaseRemoteConfigException(message: String) : FirebaseException(message)
