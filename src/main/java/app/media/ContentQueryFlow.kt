/*
 * Turns changes under a content URI into a cold Flow of Unit ticks. Each collection emits once at
 * once, then registers an observer that posts to a channel on the main looper, and every item it
 * receives becomes one more emission. The observer is unregistered in finally when collection ends
 * or is cancelled.
 */
package app.media

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ContentQueryFlow(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val notifyForDescendants: Boolean
) {

    fun observe(): Flow<Unit> = flow {
        emit(Unit)

        // Conflated, so a burst of changes while the collector is busy merges into one pending
        // tick, and trySend never fails for lack of room.
        val channel = Channel<Unit>(Channel.CONFLATED)
        val observer = QueryChangeObserver(channel, Handler(Looper.getMainLooper()))
        resolver.registerContentObserver(uri, notifyForDescendants, observer)
        try {
            for (item in channel) {
                emit(Unit)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }

    class QueryChangeObserver(private val channel: SendChannel<Unit>, handler: Handler) :
        ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            channel.trySend(Unit)
        }
    }
}
