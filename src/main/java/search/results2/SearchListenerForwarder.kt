/*
 * Lets the fragment's openContact serve wherever a (ContactArguments) -> Unit callback is
 * expected.
 */
package search.results2

import app.contact.ContactArguments

internal class SearchListenerForwarder(private val fragment: SearchResultsFragment) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        fragment.openContact(args)
    }
}
