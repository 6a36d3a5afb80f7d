// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not served
// by the registry): the minimum interval between fetches.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var minimumFetchInterval = 43200L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            require(duration >= 0L) {
                "Minimum interval between fetches has to be a non-negative number. $duration is an invalid argument"
            }
            minimumFetchInterval = duration
            return this
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}
