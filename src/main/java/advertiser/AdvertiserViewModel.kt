/*
 * Extends ContactFormUseCase by passing the request spec and Gson up to it, and keeps a form
 * mapper and ContactApi as public properties without adding behavior.
 */
package advertiser

import app.contact.form.ContactFormMapperContract
import app.contact2.ContactApi
import app.contactform.ContactFormUseCase
import api.request.RequestSpec

import com.google.gson.Gson

class AdvertiserViewModel(
    val runtimeEnvironment: ContactFormMapperContract,
    val advertiserService: ContactApi,
    requestSpec: RequestSpec<String>,
    gson: Gson,
) : ContactFormUseCase(
    requestSpec,
    gson
) {

}
