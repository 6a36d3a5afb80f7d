/*
 * Records when something was last shown, as epoch milliseconds, in the shared TimestampStore.
 */
package rennotec

import app.review2.ShownTimeStore
import app.review2.TimestampStore

class OneTapClock(
    store: OneTapPreferences,
) : ShownTimeStore {

    private val store: TimestampStore = store

    override fun markShown() {
        store.timestamp = System.currentTimeMillis()
    }

    override fun getLastShown(): Long {
        return store.timestamp
    }
}
