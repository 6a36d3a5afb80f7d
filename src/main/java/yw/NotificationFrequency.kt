package yw

import kotlinx.serialization.Serializable

/** How often a saved search's alerts are pushed. */
@Serializable
enum class NotificationFrequency { REAL_TIME, DAILY, OFF }
