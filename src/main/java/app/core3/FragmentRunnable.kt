package app.core3

import android.view.View
import app.ui.widgets.BottomSheetActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Each type value selects one action on target, which must be of the type cast in that branch.
 */
class FragmentRunnable(
    val target: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // Posted by BottomSheetActivity once the sheet is attached: slides the sheet up.
            17 -> BottomSheetBehavior.from<View>((target as BottomSheetActivity).binding.bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED
            // Posted by MapSearchPresenter 200 ms after a point is picked, once the circle is drawn.
            15 -> (target as app.mapdraw.presenter.MapDrawPresenter).onMapReady()
            else -> error("Unknown runnable type $type")
        }
    }
}
