/*
 * Abstract base holding the contact data and Gson that ContactFormSubmitter reads; each
 * createObservable call wraps a new submitter around this instance.
 */
package app.contactform

import api.request.RequestSpec
import com.google.gson.Gson
import it.mivenia.android.data.api.ApiCallResponse
import it.mivenia.android.domain.BaseUseCase
import j40.j_2

public abstract class ContactFormUseCase(
  public val contactInfo: RequestSpec<String>,
  public val gson: Gson,
) : BaseUseCase<ApiCallResponse<Any>>(0) {
  public override fun createObservable(): j_2<ApiCallResponse<Any>> =
      j_2.c(ContactFormSubmitter(this))
}
