package app.flags.defaults

import app.flags.chain.DefaultProvider
import it.mivenia.android.flags.ActiveSearchRemoteConfig

// The remote flags' values when no provider holds them: every switch off, no performance
// sampling and the active search's own defaults.

val DefaultProvider.searchForEmailAlertSettings: Boolean get() = false

val DefaultProvider.searchForNotificationsAlertSettings: Boolean get() = false

val DefaultProvider.activeSearchSettings: ActiveSearchRemoteConfig get() = ActiveSearchRemoteConfig()

val DefaultProvider.systemDown: Boolean get() = false

val DefaultProvider.forceUpdate: Boolean get() = false

val DefaultProvider.androidDisableRatingRequest: Boolean get() = false

val DefaultProvider.sentryPerformanceSamplerate: Double get() = 0.0
