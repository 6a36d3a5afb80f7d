/*
 * Key store with the same contains and add contract as PushKeyHandler.
 */
package push2

interface PushKeyStore {
    fun contains(key: String): Boolean
    fun add(key: String)
}
