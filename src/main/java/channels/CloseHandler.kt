/*
 * A callback for a channel close, called with a cause that may be null.
 */
package channels

typealias CloseHandler = (Throwable?) -> Unit
