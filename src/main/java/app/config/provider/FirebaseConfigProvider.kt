/*
 * Exposes Firebase Remote Config through the menu-section listener interface. Construction takes
 * the FirebaseRemoteConfig singleton, wraps it in a FirebaseRemoteConfigProvider that serves every
 * typed read and fetch, and sets the minimum fetch interval on the singleton. The interval is
 * applied through setConfigSettingsAsync, so it is requested, not confirmed, when the constructor
 * returns.
 */
package app.config.provider

import app.config2.AppSettings
import yt.MenuSectionListener
import app.remoteconfig.FirebaseRemoteConfigProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseConfigProvider(settings: AppSettings) : MenuSectionListener {
  /**
   * Assigned only in init; each getter and fetch goes through it.
   */
  private val remoteConfig: FirebaseRemoteConfigProvider

  override val name: String
    get() = "firebase_provider"

  override fun getStringValue(key: String): String? {
    return remoteConfig.getStringValue(key)
  }

  override fun getIntValue(): Int? =
    remoteConfig.getIntValue()

  override fun getDoubleValue(): Double? =
    remoteConfig.getDoubleValue()

  override fun getBooleanValue(key: String): Boolean? {
    return remoteConfig.getBooleanValue(key)
  }

  init {
    val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    remoteConfig = FirebaseRemoteConfigProvider(firebaseRemoteConfig)
    val builder = FirebaseRemoteConfigSettings.Builder()
    // 12 hours
    var seconds: Long = 43200
    // Debug builds use 0, so a fetch contacts the server every time instead of reusing values
    // fetched within the last 12 hours.
    if (settings.isDebug()) {
      seconds = 0
    }
    // The builder rejects a negative interval with IllegalArgumentException.
    builder.setMinimumFetchIntervalInSeconds(seconds)
    firebaseRemoteConfig.setConfigSettingsAsync(builder.build())
  }

  /**
   * onFailure takes a nullable Exception, so callers must cope with a failure that carries no
   * cause.
   */
  fun fetch(
    onSuccess: () -> Unit,
    onFailure: (Exception?) -> Unit
  ) {
    remoteConfig.fetch(onSuccess, onFailure)
  }
}
