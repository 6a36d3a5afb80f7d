/*
 * Error handler that passes an HttpException to j40.j_2.f as an ApiServerException built from its
 * parsed response, if any, and any other throwable unchanged.
 */
package ad.repository

import it.mivenia.android.data.ApiServerException

import app.core2.NetworkClients

import retrofit2.HttpException

object ApiServerErrorMapper : (Throwable) -> j40.j_2<Nothing> {
    override fun invoke(reason: Throwable): j40.j_2<Nothing> =
        reason.run {
            when (this) {
                is HttpException -> {
                    j40.j_2.f(ApiServerException(response()?.let(NetworkClients::parseError)))
                }
                else -> j40.j_2.f(reason)
            }
        }
}
