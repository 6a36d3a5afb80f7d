/*
 * Completes pending actions after a sign-in flow, choosing by the request code given at
 * construction. Code 0 reads a RegisterResult and, when it is valid, flushes only the pending
 * login action. Any other code reads an ActivityResult and, on RESULT_OK, flushes both the login
 * and the registration actions.
 */
package app.navigation

import activityresult.ActivityResult
import activityresult.ResultCallback
import android.app.Activity
import it.mivenia.android.MainActivity
import register.RegisterResult

class MainActivityTabObserver(private val activity: MainActivity, private val requestCode: Int) :
    ResultCallback {
    override fun onResult(t: Any?) {
        when (requestCode) {
            0 -> {
                val registerResult = t as RegisterResult
                if (registerResult.isValid) {
                    activity.presenter.loginAction.flushPending()
                }
            }

            else -> {
                val resultBack = t as ActivityResult
                val resultCodeBack = resultBack.resultCode
                val loginSuccess = resultCodeBack == Activity.RESULT_OK
                if (loginSuccess) {
                    activity.presenter.loginAction.flushPending()
                    activity.presenter.registrationAction.flushPending()
                }
            }
        }
    }
}
