package observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [onChanged] on the main thread for every change of [uri] (and the uris below it), from now
 * until [lifecycle] is destroyed.
 */
class LifecycleContentObserver(
    lifecycle: Lifecycle,
    private val resolver: ContentResolver,
    uri: Uri,
    private val onChanged: () -> Unit,
) : ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    init {
        resolver.registerContentObserver(uri, true, this)
        lifecycle.addObserver(this)
    }

    override fun onChange(selfChange: Boolean) = onChanged()

    override fun onDestroy(owner: LifecycleOwner) = resolver.unregisterContentObserver(this)
}
