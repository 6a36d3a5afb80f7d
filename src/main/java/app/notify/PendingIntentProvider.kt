/*
 * Pairs a PendingIntent with the request code from RequestCodeProvider.
 */
package app.notify

import android.app.PendingIntent

interface PendingIntentProvider : RequestCodeProvider {
    val pendingIntent: PendingIntent
}
