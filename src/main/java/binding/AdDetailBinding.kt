package binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class AdDetailBinding(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val contactButtons: AdDetailAdvertiserContactButtons,
    @JvmField val content: NestedScrollView,
    @JvmField val toolbar: View
) : q5.a_2 {

    override fun getRoot(): View = rootView
}
