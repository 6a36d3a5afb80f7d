package it.mivenia.android.mobileservices.common.google

import android.app.PendingIntent
import com.google.android.gms.common.api.ResolvableApiException
import app.notify.PendingIntentProvider

/**
 * Wraps a [ResolvableApiException], exposing its resolution [PendingIntent].
 *
 * @param resolvableApiException  the [ResolvableApiException] to be wrapped.
 */
@Suppress("unused")
class GoogleResolvableApiExceptionWrapper(
    val resolvableApiException: ResolvableApiException
) : GoogleApiExceptionWrapper(resolvableApiException), PendingIntentProvider {

    /**
     * @see PendingIntentProvider.getPendingIntent
     */
    override val pendingIntent: PendingIntent
        // This is the intent to launch so the user can resolve the error. The request code still
        // comes from the status code in the parent class.
        get() = resolvableApiException.resolution
}
