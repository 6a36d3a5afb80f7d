package push

import push2.PushKeyHandler
import push2.PushKeyStore

/**
 * Gives the dispatcher the handled keys of a [PushKeyStore].
 */
class PushSourceAdapter(private val store: PushKeyStore) : PushKeyHandler {
    override fun contains(key: String): Boolean = store.contains(key)

    override fun add(key: String) = store.add(key)
}
