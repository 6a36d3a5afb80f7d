/*
 * Passes contact arguments to the fragment presenter's contact-failure display, and is a no-op
 * while the presenter is null.
 */
package agency.detail

import app.contact.ContactArguments
import it.mivenia.android.agency.presentation.AgencyDetailFragment

class SelectionForwardFunction(private val host: AgencyDetailFragment) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        host.presenter?.showContactFailure(args)
    }
}
