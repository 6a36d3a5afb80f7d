/*
 * Handles the response of a contact request sent to an advertiser. A successful response is
 * tracked as a completed visit request or lead, built from the request's sender data and the
 * presenter's ContactArguments. An unsuccessful one is turned into a ContactAdvertiserException.
 * Errors and completion both hide the progress on the presenter's view, which must implement
 * ContactErrorView.
 */
package advertiser.contact

import booking.BookingRequest
import zalroRia.ActionEvent
import zalroRia.ClickEvent
import zalroRia.LeadCompletedEvent
import zalroRia.ListingEvent
import zalroRia.SenderInfo
import zalroRia.VisitRequestCompletedEvent
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserException
import it.mivenia.android.data.api.ApiCallResponse
import observers.BaseSubscriber
import visit.VisitType

internal class ContactResponseSubscriber(
    private val presenter: ContactAdvertiserPresenter2,
    private val request: BookingRequest,
) : BaseSubscriber() {


    override fun onNext(response: Any?) {
        // The response must be an ApiCallResponse, or the cast fails.
        val callResponse = response as ApiCallResponse<*>
        if (callResponse.isSuccessful) {
            val args = presenter.arguments
            // The e-commerce contact is reported only when the arguments carry ad info.
            presenter.arguments.adInfo?.let {
                presenter.ecommerceTracker.onContactByEmail(it.idRemote, request.email)
            }
            // Requests with a visit type become a visit-request event, and all others a plain lead
            // event.
            presenter.analyticsTracker.track(
                if (request.hasVisitType) {
                    VisitRequestCompletedEvent(
                        senderInfo = SenderInfo(request.name, request.email, request.phone),
                        listingEvent = ListingEvent(
                            when (request.visitType) {
                                // In-person and remote visits map to their listing types, and any
                                // other visit type leaves the type null.
                                VisitType.InPerson -> ListingEvent.ListingEventType.IN_PERSON
                                VisitType.Remote -> ListingEvent.ListingEventType.REMOTE
                                else -> null
                            },
                            request.availableDays,
                            request.availableHours
                        ),
                        isDefaultMessage = request.message.isEmpty(),
                        contactId = (callResponse.response as? Map<*, *>)?.get("contactId") as String?,
                        adInfo = args.adInfo,
                        actionEvent = ActionEvent(
                            args.agencyId,
                            args.agencyName,
                            args.courtId,
                            args.courtName,
                            args.agencyPhones,
                            if (args.isAgency) {
                                ActionEvent.ActionType.AGENCY
                            } else {
                                ActionEvent.ActionType.PRIVATE
                            },
                        ),
                        isLoggedIn = presenter.session.isLoggedIn(),
                        sourceDetails = request.sourceDetails,
                    )
                } else {
                    // The lead's origin is AD when the arguments carry ad info and
                    // CONTACT_PROVIDED otherwise. An empty message is flagged as the default one,
                    // and the contact id is read from the response map's contactId entry, null if
                    // absent.
                    LeadCompletedEvent(
                        senderInfo = SenderInfo(request.name, request.email, request.phone),
                        isDefaultMessage = request.message.isEmpty(),
                        contactId = (callResponse.response as? Map<*, *>)?.get("contactId") as String?,
                        contactOrigin = if (args.adInfo != null) {
                            ClickEvent.ContactOrigin.AD
                        } else {
                            ClickEvent.ContactOrigin.CONTACT_PROVIDED
                        },
                        adInfo = args.adInfo,
                        advertiserInfo = ActionEvent(
                            args.agencyId,
                            args.agencyName,
                            args.courtId,
                            args.courtName,
                            args.agencyPhones,
                            if (args.isAgency) ActionEvent.ActionType.AGENCY else ActionEvent.ActionType.PRIVATE,
                        ),
                        isUserLogged = presenter.session.isLoggedIn(),
                        entryPoint = request.sourceDetails,
                    )
                }
            )
        } else {
            // A failed response is thrown as an exception with its message and, when present, the
            // request parameters serialized to JSON as a one-item list.
            throw ContactAdvertiserException(
                callResponse.message,
                null,
                callResponse.requestParams?.let {
                    listOf(presenter.gson.toJson(it))
                }
            )
        }
    }

    override fun onError(e: Throwable) {
        // The cast fails unless the presenter's view implements ContactErrorView.
        val view = presenter.view as ContactErrorView
        view.hideProgress()
        view.showError(e)
    }

    override fun onComplete() {
        val view = presenter.view as ContactErrorView
        view.hideProgress()
        // On completion the view shows validation errors after the progress is hidden.
        view.showValidationErrors()
    }
}
