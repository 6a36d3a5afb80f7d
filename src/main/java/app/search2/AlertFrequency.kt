package app.search2

/** How often a saved search sends alerts. */
enum class AlertFrequency { DAILY, IMMEDIATE, NONE }
