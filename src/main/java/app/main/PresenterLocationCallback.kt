/*
 * A (Boolean, Uri?) callback that ignores both arguments and refreshes the TabsFragment
 * presenter's badge count.
 */
package app.main

import android.net.Uri
import it.mivenia.android.presentation.TabsFragment

class PresenterLocationCallback(
    private val context: TabsFragment,
) : (Boolean, Uri?) -> Unit {
    override fun invoke(result: Boolean, uri: Uri?) {
        context.presenter.updateBadgeCount()
    }
}
