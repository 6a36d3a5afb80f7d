package app.ui.launcher

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Launches with the scene transition of [activity], as startActivityWithTransition does for plain
 * starts.
 */
fun <I> ActivityResultLauncher<I>.launchFrom(input: I, activity: Activity) =
    launch(input, ActivityOptionsCompat.makeSceneTransitionAnimation(activity))
