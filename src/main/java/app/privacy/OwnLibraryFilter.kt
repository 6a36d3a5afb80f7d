/*
 * Accepts only libraries whose group id starts with "it.mivenia.android", compared
 * case-sensitively.
 */
package app.privacy

import it.mivenia.android.privacy.data.model.Library

object OwnLibraryFilter : (Library) -> Boolean {

    override fun invoke(library: Library): Boolean {
        return library.groupId.startsWith("it.mivenia.android", false)
    }
}
