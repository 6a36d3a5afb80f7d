package app.search2

/** How often a saved search sends new-listing notifications. */
enum class AlertFrequency { INSTANT, DAILY, NONE }
