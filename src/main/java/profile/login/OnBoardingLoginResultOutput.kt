/*
 * Pairs a raw activity result code with the optional Intent returned with it.
 */
package profile.login

import android.content.Intent

data class OnBoardingLoginResultOutput(
    val resultCode: Int,
    val data: Intent?
)
