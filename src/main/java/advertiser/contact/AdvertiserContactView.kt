/*
 * Joins the phone, paged-ad and contact-selection view contracts and adds calls for showing a
 * number, agents, agency details, schedule, form or success, opening a website, email or chat,
 * toggling loading, and dismissing.
 */
package advertiser.contact

import it.mivenia.android.ad.detail.advertiser.domain.model.AgencyScheduleDay
import it.mivenia.android.ad.detail.advertiser.presentation.AdvertiserInteraction

interface AdvertiserContactView : PhoneActions, PagedAdView, ContactSelectionView {
    fun showPhoneNumber(phoneNumber: String)
    fun hideContactButtons()
    fun showAgentList()
    fun openWebsite(url: String)
    fun openEmail(email: String)
    fun showAgencyDetails()
    fun showContactForm()
    fun showContactSuccess()
    fun showAgencySchedule(scheduleDay: AgencyScheduleDay?)
    fun showLoading()
    fun hideLoading()
    fun openChat(chatUrl: String)
    fun dismiss()
    fun setAgencyInteraction(interaction: AdvertiserInteraction)
}
