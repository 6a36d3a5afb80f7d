package app.core2

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.Lifecycle
import core.ContentProviderObserver

/**
 * Watches the one URI [datasourceUri] (not its descendants) while [lifecycle] lasts, and hands
 * every change to [callback] on the main thread.
 */
fun ContentUriObserver(
    lifecycle: Lifecycle,
    contentResolver: ContentResolver,
    datasourceUri: Uri,
    callback: (Boolean, Uri?) -> Unit
): ContentProviderObserver = ContentProviderObserver(lifecycle, contentResolver, mapOf(datasourceUri to false), callback)
