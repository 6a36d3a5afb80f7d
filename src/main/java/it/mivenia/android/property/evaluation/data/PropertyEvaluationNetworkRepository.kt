/*
 * Fetches bookmark evaluations over the network, parses the JSON payload and returns the outcome
 * as a Result. The blocking call runs on one context and the parsing on another. getCount reuses
 * getAppraisals and keeps only the list size. deleteAllForUser returns a Failure holding
 * NoSuchElementException without making any call.
 */
package it.mivenia.android.property.evaluation.data

import app.appraisal.Appraisal
import bookmark.api.BookmarkApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import evaluationdata.EvaluationDataSource
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.Result.Failure
import it.mivenia.android.domain.Result.Success
import java.util.NoSuchElementException
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider

class PropertyEvaluationNetworkRepository(
    private val api: BookmarkApi,
    private val gson: Gson,
    private val localityProvider: LocalityProvider
) : EvaluationDataSource {

    override suspend fun getAppraisals(userId: Long): Result<List<Appraisal>> {
        // execute() blocks, so it runs on the context from getLocality(); the parsing below then
        // switches to getLocalityGroup().
        val response = withContext(localityProvider.getLocality()) {
            api.fetchBookmarkEvaluation().execute()
        }
        return withContext(localityProvider.getLocalityGroup()) {
            if (!response.raw().isSuccessful){
                Failure(ApiServerException(response))
            } else {
                // The TypeToken keeps the Map<String, Any> type at runtime, so Gson builds a
                // generic map from the body's data string.
                val respMap: Map<String,Any> = gson.fromJson(response.body()?.data, object : TypeToken<Map<String, Any>>() {}.type)
                val outerMap = respMap["data"] as? Map<String, Any>
                val code = respMap["code"]
                // Success needs a "data" object and a code equal to the string "0". A JSON number
                // 0 becomes a Double in this map, so it fails this check.
                if (outerMap == null || "0" != code) {
                    Failure(ApiServerException(response))
                } else {
                   // For Any targets, Gson builds JSON arrays as ArrayList. A missing or non-array
                   // "list" gives null and so a Failure. An empty array gives Success with an
                   // empty list.
                   val listOuter = outerMap["list"] as? ArrayList<Map<String,Any>>
                   val listInner = listOuter?.map { Appraisal(it["token"] as String) }
                   if (null == listInner) {
                       Failure(ApiServerException(response))
                   } else {
                       Success(listInner)
                   }
                }
            }
        }
    }

    /**
     * The count is the parsed list's size, so an empty list gives Success(0).
     */
    override suspend fun getCount(userId: Long): Result<Int> = when (val result = getAppraisals(userId)) {
        is Success -> Success(result.data.size)
        is Failure -> Result.fromThrowable(result.error)
    }

    override suspend fun deleteAllForUser(userId: Long): Result<Int> =
        Failure(NoSuchElementException())
}
