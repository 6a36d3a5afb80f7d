/*
 * Checks and records push keys; the dispatcher uses it to suppress repeats.
 */
package push2

interface PushKeyHandler {
    fun contains(key: String): Boolean
    fun add(key: String)
}
