/*
 * On a content change, rebuilds the container's action buttons for its current list type. It then
 * shows the list fragment again with no initial sort field or direction.
 */
package ad.list

import android.net.Uri
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment

class ContentChangeHandler(private val fragment: AdsListContainerFragment) : (Boolean, Uri?) -> Unit {

    override fun invoke(isSelfChange: Boolean, uri: Uri?) {
        fragment.setupActionButtons(fragment.adsListType)
        fragment.showAdsListFragment(fragment.adsListType, null, null)
    }

}
