/*
 * Sends a contact booking request and manages the single running subscription. showResult shows
 * progress and the empty state, then builds an AdvertiserViewModel use case from the form mapper,
 * service, request and Gson. It runs that use case with a ContactResponseSubscriber, which it
 * keeps. stopObserving disposes the privacy consent requests, hides progress and unsubscribes the
 * kept subscriber.
 */
package advertiser.contact

import com.google.gson.Gson
import booking.BookingRequest
import app.contact.ContactArguments
import app.contact.form.ContactFormMapper
import app.contact.form.ContactFormMapperContract
import app.analytics2.AnalyticsSink
import app.analytics2.TrackingListener
import app.session.api.UserSession
import app.contact2.ContactApi
import feedback2.BaseFeedbackPresenter
import privacy2.PrivacyConsentRepository
import it.mivenia.android.domain.BaseUseCase
import advertiser.AdvertiserViewModel
import it.mivenia.android.data.api.ApiCallResponse

internal class ContactAdvertiserPresenter2(
    view: ContactErrorView,
    val session: UserSession.UserManagerImpl,
    privacyConsentRepository: PrivacyConsentRepository,
    private val advertiserService: ContactApi,
    contactFormMapper: ContactFormMapper,
    val ecommerceTracker: TrackingListener,
    val analyticsTracker: AnalyticsSink,
    val arguments: ContactArguments,
    s: String,
    val gson: Gson
) : BaseFeedbackPresenter<ContactErrorView>(view, session, privacyConsentRepository),
    AdvertiserContactView2 {

    private val threadRepository: ContactFormMapperContract = contactFormMapper
    private var subscription: ContactResponseSubscriber? = null

    override fun stopObserving() {
        // runCatching turns a failing property read into null, so a missing request is skipped
        // instead of throwing.
        runCatching { getPrivacyConsent }.getOrNull()?.disposeRequest()
        runCatching { setPrivacyConsent }.getOrNull()?.disposeRequest()
        view.hideProgress()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    override fun showResult(request: BookingRequest) {
        view.showProgress()
        view.showEmptyState()

        val useCase: BaseUseCase<ApiCallResponse<Any>> = AdvertiserViewModel(
            threadRepository,
            advertiserService,
            request,
            gson
        )
        // Unsubscribing the previous subscriber first means only the latest request can deliver
        // results to this presenter.
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        useCase.execute(ContactResponseSubscriber(this, request).also { subscription = it })
    }
}
