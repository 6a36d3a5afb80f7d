package binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class AdDetailBinding(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val contactButtons: AdDetailAdvertiserContactButtons,
    @JvmField val content: AdDetailContentBinding,
    @JvmField val toolbar: MaterialToolbar
) : q5.a_2 {

    override fun getRoot(): View = rootView
}
