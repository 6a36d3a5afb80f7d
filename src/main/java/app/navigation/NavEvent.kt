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
    data class ExternalUrl2(val url: String): NavEvent {
        /**
         * Prints as ExternalUrl, without the 2 suffix.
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
