/*
 * Passes each ContactArguments it receives to the fragment's presenter, and skips the call when
 * the presenter is null.
 */
package agency.detail

import app.contact.ContactArguments
import it.mivenia.android.agency.presentation.AgencyDetailFragment

internal class AgencyArgsCallbackLambda(private val fragment: AgencyDetailFragment) : Function1<ContactArguments, Unit> {
    override fun invoke(args: ContactArguments) {
        fragment.presenter?.showContactArguments( args);
    }
}
