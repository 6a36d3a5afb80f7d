package app.ads.domain

import app.util.awaitResult

/**
 * Awaits the ad found by the given query params.
 *
 * @param adId the ad Identifier
 * @param params the provided query params
 */
suspend fun getAdInvoke(
    dependencies: AdDependencies,
    adId: String,
    params: Map<String, Any>,
)= awaitResult(
    dependencies.repository.findAdByQuery(adId, params)
)
