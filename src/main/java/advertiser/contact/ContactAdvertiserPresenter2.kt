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

/**
 * Presenter that loads the last message for a booking request and owns both consent calls and that
 * fetch, so destroy can dispose them.
 */
internal class ContactAdvertiserPresenter2(
    view: ContactErrorView,
    session: UserSession.UserManagerImpl,
    privacyConsentRepository: PrivacyConsentRepository,
    private val advertiserService: ContactApi,
    contactFormMapper: ContactFormMapper,
    private val ecommerceTracker: TrackingListener,
    private val analyticsTracker: AnalyticsSink,
    private val arguments: ContactArguments,
    s: String,
    private val gson: Gson
) : BaseFeedbackPresenter<ContactErrorView>(view, session, privacyConsentRepository),
    AdvertiserContactView2 {

    private val threadRepository: ContactFormMapperContract = contactFormMapper
    private var subscription: ContactResponseSubscriber? = null

    /**
     * Each call may be null if it never started, so only existing ones are disposed.
     */
    override fun destroy() {
        if (getPrivacyConsent != null) {
            getPrivacyConsent!!.dispose()
        }
        if (setPrivacyConsent != null) {
            setPrivacyConsent!!.dispose()
        }
        view.hideProgress()
        if (subscription != null) {
            subscription!!.dispose()
        }
    }

    override fun fetchLastMessage(request: BookingRequest) {
        view.showProgress()
        view.showEmptyState()

        val useCase: BaseUseCase = AdvertiserViewModel(
            threadRepository,
            advertiserService,
            request,
            gson
        )
        // Disposes any earlier fetch so only the latest request's subscriber stays in
        // subscription.
        if (subscription != null) {
            subscription!!.dispose()
        }
        // The subscriber is stored before execute runs, so destroy can dispose it while the use
        // case is still running.
        useCase.execute(ContactResponseSubscriber(this, request).also { subscription = it })
    }
}
