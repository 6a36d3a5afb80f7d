package common

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import app.ui.launcher.launchFrom

/**
 * Launches [input] on [launcher] with the scene transition of [activity].
 */
fun <I> launchWithTransition(launcher: ActivityResultLauncher<I>, input: I, activity: Activity) =
    launcher.launchFrom(input, activity)
