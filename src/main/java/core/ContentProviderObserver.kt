package core

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Watches each URI of [uris] (the value tells whether its descendants count too) while
 * [lifecycle] lasts, and hands every change to [callback] on the main thread.
 */
class ContentProviderObserver(
    lifecycle: Lifecycle,
    private val contentResolver: ContentResolver,
    uris: Map<Uri, Boolean>,
    private val callback: (Boolean, Uri?) -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    init {
        for ((uri, notifyForDescendants) in uris) {
            contentResolver.registerContentObserver(uri, notifyForDescendants, this)
        }
        lifecycle.addObserver(this)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        callback(selfChange, uri)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        contentResolver.unregisterContentObserver(this)
    }
}
