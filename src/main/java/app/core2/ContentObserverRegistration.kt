package app.core2

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Observes uri and its descendants on the main thread from construction until lifecycle is
 * destroyed, passing each change to callback.
 */
class ContentObserverRegistration(
    lifecycle: Lifecycle,
    private val resolver: ContentResolver,
    uri: Uri,
    private val callback: (Boolean, Uri?) -> Unit,
) : ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    init {
        resolver.registerContentObserver(uri, true, this)
        lifecycle.addObserver(this)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        callback(selfChange, uri)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        resolver.unregisterContentObserver(this)
    }
}
