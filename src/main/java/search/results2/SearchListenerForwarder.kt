package search.results2

import app.contact.ContactArguments

internal class SearchListenerForwarder(private val fragment: SearchResultsFragment) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        // Does nothing when the fragment has no defaultListener attached.
        fragment.defaultListener?.openContact(args)
    }
}
