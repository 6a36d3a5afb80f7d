// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry): it holds no fetched values, so every key reads as not set remotely, and a fetch
// completes with nothing new to activate.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(VALUE_SOURCE_STATIC)

    fun getString(key: String): String = ""

    fun getBoolean(key: String): Boolean = false

    fun getLong(key: String): Long = 0L

    fun getDouble(key: String): Double = 0.0

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
