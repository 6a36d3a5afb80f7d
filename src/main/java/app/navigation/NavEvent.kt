package app.navigation

/**
 * Represents a navigation event.
 */
sealed interface NavEvent {

    /**
     * Represents a navigation event to an external URL.
     *
     * @param url the URL to navigate to
     */
    data class ExternalUrl(val url: String): NavEvent {
        /**
         * Prints as ExternalUrl(url=...).
         */
        override fun toString() = "ExternalUrl(url=$url)"
    }

    /**
     * These carry no data. A when over the sealed NavEvent must still cover them.
     */
    data object Back : NavEvent
    data object BackWithResult : NavEvent
    data object None : NavEvent
}
