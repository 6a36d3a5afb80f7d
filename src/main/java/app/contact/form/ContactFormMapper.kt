/*
 * Turns raw contact form input into a request map for a web service, and turns the service's reply
 * into a result map for the caller. Both maps hold success as the string "1" or "0". The request
 * starts as "1", and each failed check sets "0" together with error_title and error_reason.
 * Request fields go into a nested wsquery map stored under webservices_query. The Context only
 * supplies localized error text.
 */
package app.contact.form

import android.content.Context
import lu.lorbevan.android.R

class ContactFormMapper(val context: Context) : ContactFormMapperContract {

    override fun buildContactRequest(data: Map<String, Any?>): LinkedHashMap<String, Any> {
        // wsquery is stored in request by reference, so every key added below shows up under
        // webservices_query.
        val wsquery = linkedMapOf<String, Any>()
        val request = linkedMapOf<String, Any>(
            "success" to "1",
            "webservices_query" to wsquery
        )

        // If "data" is missing or not a Map, the safe cast gives null and the generic error branch
        // runs. The "comment" map further down is read from the top-level input, not from inside
        // dataMap.
        val dataMap = data["data"] as? Map<String, Any?>
        if (dataMap != null && dataMap.isNotEmpty()) {

            // copy the known keys from dataMap.webservices_query to wsquery
            (dataMap["webservices_query"] as? Map<String, Any?>)?.let {
                it["aid"]?.let { wsquery["aid"] = it }
                it["rty"]?.let { wsquery["rty"] = it }
                it["source"]?.let { wsquery["source"] = it }
                it["estate_id"]?.let { wsquery["estate_id"] = it }
            }

            // contact details from the comment map
            (data["comment"] as? Map<String, Any?>)?.let {
                (it["agencyId"] as String?)?.let { if (it.isNotEmpty()) wsquery["idagenzia"] = it }

                (it["email"] as String?).let {
                    // An empty email does not stop the build; the rest of wsquery is still filled.
                    // Name is checked after email, so if both are empty, error_reason ends as
                    // "name".
                    if (!it.isNullOrEmpty()) {
                        wsquery["email"] = it
                    } else {
                        request["error_title"] = context.getString(R.string._i_dati_inseriti_sono_incompleti)
                        request["error_reason"] = "email"
                        request["success"] = "0"
                    }
                }

                (it["nome"] as String?).let {
                    if (!it.isNullOrEmpty()) {
                        wsquery["nome"] = it
                    } else {
                        request["error_title"] = context.getString(R.string._i_dati_inseriti_sono_incompleti)
                        request["error_reason"] = "name"
                        request["success"] = "0"
                    }
                }

                (it["telefono"] as String?)?.let { wsquery["telefono"] = it }

                // Set whenever the comment map is present, whatever the validation outcome.
                wsquery["type"] = "1"

                (it["messaggio"] as String?)?.let { if (it.isNotEmpty()) wsquery["messaggio"] = it }
                (it["visitType"] as String?)?.let { if (it.isNotEmpty()) wsquery["visitType"] = it }
                (it["availableDays"] as String?)?.let { if (it.isNotEmpty()) wsquery["availableDays"] = it }
                (it["availableHours"] as String?)?.let { if (it.isNotEmpty()) wsquery["availableHours"] = it }
            }

            // Set for any non-empty dataMap, even when success was already turned to "0".
            wsquery["privacy"] = "1"
        } else {
            // dataMap null or empty
            request["error_title"] = context.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
            request["error_reason"] = ""
            request["success"] = "0"
        }

        return request
    }

    /**
     * Starts from a failure with a generic message, so null data returns that default unchanged.
     */
    override fun buildResponse(data: Map<String, Any?>?): LinkedHashMap<String, Any> {
        val response = linkedMapOf<String, Any>(
            "success" to "0",
            "message" to context.getString(R.string._si_e_verificato_un_errore_durante_l_invio__riprova_piu_tardi)
        )
        if (data != null) {
            val code = data["code"] as? String
            val dataString = data["data"]
            val desc = data["desc"]
            // Only the string "0" counts as success. An Int 0 fails the String cast, so it takes
            // the failure branch.
            if (code != null && code == "0") {
                response["success"] = "1" // cambiale, come success
                // A null desc becomes the text "null" here.
                response["message"] = desc.toString() // passa desc, come message
                dataString?.let { response["response"] = it }
            } else {
                if (desc is String && desc.isNotEmpty()) {
                    response["message"] = desc
                }
            }
        }
        return response
    }

}
