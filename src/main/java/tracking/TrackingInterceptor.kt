package tracking

import it.mivenia.android.domain.ListStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app installation's id to each API request, so the server can tell the app's requests
 * apart by installation.
 */
class TrackingInterceptor(private val storage: ListStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("X-Installation-Id", storage.appInstallationGuid)
                .build()
        )
}
