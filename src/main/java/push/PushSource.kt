package push

import android.content.Context
import android.preference.PreferenceManager
import push2.PushKeyStore

/**
 * The keys of the push events already handled, kept in the default shared preferences.
 */
class PushSource(context: Context) : PushKeyStore {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun contains(key: String): Boolean =
        preferences.getStringSet("handled_push_keys", emptySet())!!.contains(key)

    override fun add(key: String) {
        val keys = preferences.getStringSet("handled_push_keys", emptySet())!! + key
        preferences.edit().putStringSet("handled_push_keys", keys).apply()
    }
}
