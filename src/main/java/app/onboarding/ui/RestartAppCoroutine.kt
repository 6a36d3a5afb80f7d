/*
 * Waits two seconds, then calls c_2.T with the activity and the string restart_from_onboarding.
 */
package app.onboarding.ui

import com.google.gson.internal.c_2
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import kotlinx.coroutines.delay

internal class RestartAppCoroutine(
    private val activity: OnBoardingActivity
) {

    suspend operator fun invoke() {
        delay(2_000)
        c_2.T(
            activity,
            "restart_from_onboarding"
        )
    }
}
