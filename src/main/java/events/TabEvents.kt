package events

/**
 * The events of the tabs screen.
 */
object TabEvents {
    /** A state of the tabs that shows itself. */
    interface TabState {
        fun show()
    }
}
