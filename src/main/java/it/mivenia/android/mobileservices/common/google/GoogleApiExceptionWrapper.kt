package it.mivenia.android.mobileservices.common.google

import com.google.android.gms.common.api.ApiException
import app.notify.RequestCodeProvider

/**
 * Wraps a Google mobile services [ApiException].
 *
 * @param apiException  the [ApiException] to be wrapped.
 */
open class GoogleApiExceptionWrapper(
    val apiException: ApiException
) : Exception(), RequestCodeProvider {

    /**
     * Status code of the wrapped exception, computed on first access.
     */
    private val errorCode by lazy {
        // Every branch yields the status code itself, so the request code always equals the
        // wrapped status code.
        when (val statusCode = apiException.status.statusCode) {
            6 -> 6
            8502 -> 8502
            else -> statusCode
        }
    }

    /**
     * The value is computed once and then cached for later calls.
     */
    final override val requestCode: Int
        get() = errorCode
}
