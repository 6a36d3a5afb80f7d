package common

/**
 * Takes the events of one kind that a screen is sent.
 */
interface EventHandler<T> {
    fun handleEvent(event: T)
}
