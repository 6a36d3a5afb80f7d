/*
 * Orders Library entries by description, using Kotlin's natural ordering through compareValues.
 */
package licenses

import it.mivenia.android.privacy.data.model.Library

class LicenseComparator : Comparator<Library> {
    override fun compare(o1: Library, o2: Library): Int {
        return compareValues(o1.description, o2.description)
    }
}
