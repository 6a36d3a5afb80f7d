/*
 * Decides whether a typed query can be searched: empty input is rejected, and only two or more
 * characters pass.
 */
package app.locality.search

internal class IsQueryableFunction(private val presenter: LocalitySearchPresenter) : (CharSequence) -> Boolean {

    // single-character queries are not searched
    override fun invoke(query: CharSequence): Boolean =
        if (query.isNotEmpty()) query.length > 1
        else false

}
