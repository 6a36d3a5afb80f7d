/*
 * Function object that returns a Child's id, for use wherever a (Child) -> String is expected.
 */
package app.metro.mapping

import app.filters.Child

internal object StationIdSelector : Function1<Child, String> {
    override fun invoke(
        child: Child
    ): String = child.id
}
