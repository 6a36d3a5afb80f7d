/*
 * Groups the ad detail screen's views: app bar, toolbar, contact buttons and a nested binding for
 * the body content, with the CoordinatorLayout as root.
 */
package binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import androidx.viewbinding.ViewBinding

class AdDetailBinding(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val contactButtons: AdDetailAdvertiserContactButtons,
    @JvmField val content: AdDetailContentBinding,
    @JvmField val toolbar: MaterialToolbar
) : ViewBinding {

    override fun getRoot(): View = rootView
}
