/*
 * Passes a click on one row to the section's item listener, with the row's fixed position and the
 * clicked view's tag; without a listener nothing happens.
 */
package homepage.collectors

import android.view.View
import it.mivenia.android.homepage.presentation.HomepageSectionView

class SectionItemClickListener(
    private val section: HomepageSectionView<Any?, *>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        section.onListItemClickListener
            ?.onItemClick(
                position = position,
                item = view.tag
            )
    }
}
