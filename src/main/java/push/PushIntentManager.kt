package push

import it.mivenia.android.LaunchActivity

/**
 * A class to manage application [Intent]
 *
 * @property [parentActivityClass] parent activity of the app, [LaunchActivity] by default
 */
data class PushIntentManager(
    val parentActivityClass: Class<*> = LaunchActivity::class.java
)
