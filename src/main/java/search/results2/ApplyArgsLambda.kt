package search.results2

import app.contact.ContactArguments

internal class ApplyArgsLambda(
    private val fragment: SearchResultsFragment,
) : (ContactArguments) -> Unit {
    override fun invoke(args: ContactArguments) {
        // Nothing happens when the fragment's router has no navigator.
        this.fragment.router.showContactFailure(args)
    }
}
