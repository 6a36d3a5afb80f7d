package it.mivenia.android.app.presentation

/**
 * An action that finishes the task affinity of the passed [activity].
 */
class FinishAffinityAction(
    private val activity: AppNotAvailableActivity
) : () -> Unit {
    /**
     * Finishes this activity and those below it in the task that share its affinity.
     */
    override fun invoke() = activity.finishAffinity()
}
