/*
 * Builds a contact request from the use case's contact data, sends it through the advertiser
 * service, and turns the reply into an ApiCallResponse for the subscriber. c calls g, picks a
 * source string and nests the parameters. It adapts them with
 * runtimeEnvironment.buildContactRequest, form-encodes the resulting "webservices_query" map and
 * executes the call. The body is parsed with the use case's gson and adapted with buildResponse.
 * Each of c's four return points calls d, then b.
 */
package app.contactform

import advertiser.AdvertiserViewModel
import app.analytics2.EntryPoint
import app.core2.NetworkClients
import it.mivenia.android.data.api.ApiCallResponse
import j40.j_2
import j40.y_2
import logging.Log2

public class ContactFormSubmitter(
  public val useCase: ContactFormUseCase,
) : j_2.a_2 {
  /**
   * g is called before any parameter is built, so it runs even when the guard below returns early.
   */
  public override fun c(o: Any?): Unit {
    @Suppress("UNCHECKED_CAST")
    val subscriber = o as y_2<in ApiCallResponse<Any>>
    subscriber.g()
    // Source reported to the contact webservice, derived from the screen the form was opened from.
    val entryPoint = when (this@ContactFormSubmitter.useCase.contactInfo.getHeaders()) {
      // Map and list results share one value; anything unmatched, e.g. EntryPoint.Message, falls
      // to the else value.
      EntryPoint.SavedAds -> "annunci_salvati_android"
      EntryPoint.HiddenAds -> "annunci_nascosti_android"
      EntryPoint.RecentAds -> "annunci_recenti_android"
      EntryPoint.SearchResultsMap, EntryPoint.SearchResultsList -> "lista_annunci_android"
      EntryPoint.ObneVan -> "dettaglio_agenzia_generico_android"
      EntryPoint.AgencyAds -> "dettaglio_agenzia_specifico_android"
      else -> "dettaglio_annuncio_android"
    }
    val webserviceParams = mapOf(
      "data" to mapOf("webservices_query" to mapOf(
        "aid" to this@ContactFormSubmitter.useCase.contactInfo.getName(),
        "rty" to this@ContactFormSubmitter.useCase.contactInfo.getMethod(),
        "estate_id" to this@ContactFormSubmitter.useCase.contactInfo.getPath(),
        "source" to entryPoint,
      )),
      "comment" to this@ContactFormSubmitter.useCase.contactInfo.getParams(),
    )
    val adaptedWebserviceParams = (this@ContactFormSubmitter.useCase as
        AdvertiserViewModel).runtimeEnvironment.buildContactRequest(webserviceParams)
    // The adapted map is read by top-level keys. A missing "success" defaults to "0" and is
    // rejected, while "1" passes.
    if (adaptedWebserviceParams["webservices_query"] == null ||
        (adaptedWebserviceParams["success"] ?: "0") == "0") {
      Log2.logErrorWithCause("ContactFormUseCase", "webserviceParams null", null)
      subscriber.d(ApiCallResponse.empty())
      subscriber.b()
      return
    }
    // Any Exception from encoding, the call, parsing or adaptation ends in an empty response.
    try {
      val requestParams =
          adaptedWebserviceParams["webservices_query"] as Map<String, Any>?
      val requestBody = NetworkClients.createFormBody(requestParams)
      val response =
          (this@ContactFormSubmitter.useCase as AdvertiserViewModel).advertiserService.contactForAd(requestBody).execute()
      // A failed status skips the rest of the try and reaches the unlogged empty response at the
      // end.
      if (response.isSuccessful) {
        val parsedResponse = this@ContactFormSubmitter.useCase.gson.fromJson(response.body()?.data as String?,
            Map::class.java)
        val adaptedResponse =
            (this@ContactFormSubmitter.useCase as AdvertiserViewModel).runtimeEnvironment.buildResponse(parsedResponse as Map<String, Any?>?)
        // Only the string "1" counts as success; a number such as 1.0 gives false, and a missing
        // message becomes "null".
        val apiCallResponse = ApiCallResponse("1" == adaptedResponse["success"],
            adaptedResponse["message"].toString(), adaptedResponse["response"])
        // Only failed results carry the sent query map.
        if (!apiCallResponse.isSuccessful) {
          apiCallResponse.requestParams = requestParams
        }
        subscriber.d(apiCallResponse)
        subscriber.b()
        return
      }
    } catch (e: Exception) {
      Log2.logThrowable("ContactFormUseCase", e)
      subscriber.d(ApiCallResponse.empty())
      subscriber.b()
      return
    }
    subscriber.d(ApiCallResponse.empty())
    subscriber.b()
  }
}
