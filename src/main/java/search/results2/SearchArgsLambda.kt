/*
 * Passes contact arguments to the fragment's router so that it shows a contact failure.
 */
package search.results2

import app.contact.ContactArguments

internal class SearchArgsLambda(
    private val fragment: SearchResultsFragment,
) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        this.fragment.router.showContactFailure(args)
    }
}
