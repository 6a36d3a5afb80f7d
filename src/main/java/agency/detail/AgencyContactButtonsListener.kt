/*
 * Turns clicks on the agency detail contact buttons into analytics events and navigation requests
 * on the fragment's view model. Each handler reads the view model's currentAgency at click time,
 * maps its phones with d_2.D, and hands a navigation object to navigateTo instead of opening
 * screens itself. The call path branches on how many phones exist. The book-visit path packs the
 * agency data into ContactArguments for a ContactAdvertiser route.
 */
package agency.detail

import androidx.lifecycle.viewModelScope
import app.agency.events.AgencyContactRequestEvent
import app.analytics2.EntryPoint
import app.contact.ContactArguments
import app.core2.CountryHelper
import app.model.AgencyMapper
import app.model.Office
import app.navigation.CallAgency
import app.navigation.ContactAdvertiser
import app.navigation.PhoneNumber
import com.google.gson.internal.d_2
import zalroRia.ClickEvent as ContactEvent
import zalroRia.PhoneContactRequestedEventV2
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import kotlinx.coroutines.launch
import logging.Log2
import java.util.Locale

internal class AgencyContactButtonsListener(private val fragment: AgencyDetailFragment) : AdDetailAdvertiserContactButtons.OnContactItemClickListener {
    override fun onCallClick() {
        val viewModel: AgencyDetailViewModel = fragment.viewModel;
        val agency: Office? = viewModel.currentAgency;
        // A null agency or a null phone list both give an empty list, which lands in the warning
        // branch below.
        val phones: List<Phone> = agency?.phones.orEmpty().map { d_2.D(it) };
        if (phones.size != 0) {
            val agencyId = viewModel.agencyId;
            // Two or more phones go to CallAgency with the whole list and no analytics event here.
            // A list of exactly one phone is tracked and then sent to PhoneNumber with its number.
            if (phones.size != 1) {
                val navigate = CallAgency(agencyId, phones);
                viewModel.navigateTo(navigate);
            } else {
                val agencyPhone: Phone = phones[0];
                val agency2 = viewModel.currentAgency?.let { AgencyMapper.toAgency(it) };
                // Locale.ROOT keeps the lowercase country code independent of the device locale,
                // so a code such as "IT" always becomes "it".
                val event = PhoneContactRequestedEventV2(CountryHelper.getCountry().lowercase(Locale.ROOT), null, null, agency2, ContactEvent.ContactOrigin.CONTACT_PROVIDED, viewModel.selectedTab);
                viewModel.analyticsManager.track(event);
                // The coroutine is launched but not awaited, so the navigation below can run
                // before onPhoneContactRequested finishes. The coroutine is cancelled if the view
                // model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.onPhoneContactRequested(agencyPhone)
                };
                val navigate2 = PhoneNumber(agencyId, agencyPhone.number);
                viewModel.navigateTo(navigate2);
            }
        } else {
            Log2.warning("ObneVanViewModel", "Call agency clicked with no phone numbers");
        }
    }

    override fun onMessageClick() {
        
    }

    override fun onBookVisitClick() {
        val viewModel = fragment.viewModel;
        val agency: Office? = viewModel.currentAgency;
        // While no agency is loaded, the click does nothing: no event is tracked and no navigation
        // happens.
        if (agency != null) {
            val event = AgencyContactRequestEvent(viewModel.agencyId, AgencyContactRequestEvent.Contact.MessageContactType);
            viewModel.analyticsManager.track(event);
            val agencyId = agency.agencyId;
            val courtId: String? = viewModel.courtId;
            var name: String? = null;
            // The first name argument is set only for Office.Agency and stays null for any other
            // Office kind, while name2 always carries the office name.
            if (agency is Office.Agency) {
                name = agency.name;
            }
            val name2 = agency.name;
            val phones: List<Phone> = agency.phones.orEmpty().map { d_2.D(it) };
            val defaultTab: EntryPoint = viewModel.selectedTab;
            val contactArguments = ContactArguments(agencyId, name, courtId, name2, ArrayList(phones), defaultTab);
            val navigate = ContactAdvertiser(contactArguments);
            viewModel.navigateTo(navigate);
        }
    }
}
