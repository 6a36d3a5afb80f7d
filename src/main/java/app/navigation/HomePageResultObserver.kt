/*
 * Forwards the extras of a successful activity result to the fragment tagged HomePageFragment,
 * through deliver under a fixed key. Results that are not RESULT_OK, carry no extras, or arrive
 * while that fragment is absent are dropped.
 */
package app.navigation

import activityresult.ActivityResult
import activityresult.ResultCallback
import android.app.Activity
import fragmentresult.deliver
import it.mivenia.android.MainActivity
import tooltip.TooltipView

class HomePageResultObserver(val activity: MainActivity) : ResultCallback,
    TooltipView.DismissListener {

    override fun onResult(t: Any?) {
        // t must be a non-null ActivityResult; this cast throws otherwise.
        val activityResult = t as ActivityResult

        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (activity.supportFragmentManager.findFragmentByTag("HomePageFragment") != null) {
                activityResult.data?.extras?.let { extras ->
                    val fragment =
                        activity.supportFragmentManager.findFragmentByTag("HomePageFragment")
                    fragment?.let { deliver(extras, it, "5001") }
                }
            }
        }
    }
}
