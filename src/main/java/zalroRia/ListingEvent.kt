package zalroRia

/** A visit request: in person or remote, on the chosen days and hours. */
data class ListingEvent(
    val type: ListingEventType?,
    val days: List<String>?,
    val hours: List<String>?
) {
    enum class ListingEventType { IN_PERSON, REMOTE }
}
