/*
 * Handles results according to the request code fixed at construction. Code 0 expects an
 * ActivityResult and passes it to the activity's one-tap wrapper. Any other code expects an
 * AppraisalResultOutput and refreshes user preferences only when its key command is "refresh".
 */
package app.navigation

import activityresult.ActivityResult
import activityresult.ResultCallback
import appraisal.AppraisalResultOutput
import it.mivenia.android.MainActivity

class MainActivityResultObserver(private val activity: MainActivity, private val requestCode: Int) :
    ResultCallback {
    override fun onResult(t: Any?) {
        when (requestCode) {
            0 -> {
                val result = t as ActivityResult?
                activity.oneTapWrapper.onActivityResult(result!!)
            }

            else -> {
                val result = t as AppraisalResultOutput?
                val refresh = "refresh" == result?.keyCommand
                if (refresh) {
                    activity.presenter.userPreferences.refresh(true, true)
                }
            }
        }
    }
}
