package o9

/**
 * Holds the screen name of the screen last created (given as a function, read when it is needed).
 */
object AnalyticsTracker {
    private var screenName: (() -> String)? = null

    fun register(screenName: () -> String) {
        this.screenName = screenName
    }
}
