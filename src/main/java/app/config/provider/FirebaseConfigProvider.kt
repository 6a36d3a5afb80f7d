package app.config.provider

import app.config2.AppSettings
import yt.MenuSectionListener
import app.remoteconfig.FirebaseRemoteConfigProvider
import com.google.firebase.remoteconfig.internal.c_2
import app.dispatch.h_2
import ic.m_2
import lf.d_2
import lf.i_2

class FirebaseConfigProvider(settings: AppSettings) : MenuSectionListener {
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
    // remoteConfig has no initializer, so this block must assign it before anything in the
    // constructor reads it.
    val firebaseRemoteConfig: d_2 = yd.e_2.c().b(i_2::class.java).b()
    remoteConfig = FirebaseRemoteConfigProvider(firebaseRemoteConfig)
    val builder = lf.e_2.a_2()
    builder.a = c_2.i
    // 12 hours
    var seconds: Long = 43200
    // Debug builds lower the minimum interval between fetches from 43200 seconds to 0, so repeated
    // fetches are not held back.
    if (settings.isDebug()) {
      seconds = 0
    }
    if (seconds >= 0L) {
      builder.a = seconds
      val configSettings = lf.e_2(builder)
      m_2.c(firebaseRemoteConfig.b, h_2(1, firebaseRemoteConfig, configSettings))
    } else {
      throw IllegalArgumentException(
        "Minimum interval between fetches has to be a non-negative number. $seconds is an invalid argument"
      )
    }
  }

  /**
   * Both callbacks go straight to the wrapped provider, and this class adds no retry or error
   * mapping.
   */
  fun fetch(
    onSuccess: () -> Unit,
    onFailure: (Exception) -> Unit
  ) {
    remoteConfig.fetch(onSuccess, onFailure)
  }
}
