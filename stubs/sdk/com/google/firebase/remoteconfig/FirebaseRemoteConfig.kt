// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry): it holds the values that its last fetch activated (on a device they are kept from an
// earlier start), read as remote values; there is no server, so a run puts in `activated` what the
// project's remote template would hold (empty: every key reads as not set remotely), and a fetch
// completes with nothing new to activate.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    val activated = mutableMapOf<String, Any>()

    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(if (key in activated) VALUE_SOURCE_REMOTE else VALUE_SOURCE_STATIC)

    fun getString(key: String): String = activated[key]?.toString() ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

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
