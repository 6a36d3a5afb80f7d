/*
 * Passes contact arguments to the list fragment's presenter as a contact failure; nothing happens
 * while the presenter is null.
 */
package ad.list

import app.contact.ContactArguments
import it.mivenia.android.ad.collection.presentation.AdsListFragment

class FilterArgsDispatcher(private val viewModel: AdsListFragment) : (ContactArguments) -> Unit {

    override fun invoke(args: ContactArguments) {
        viewModel.presenter?.apply {
            showContactFailure(args)
        }
    }

}
