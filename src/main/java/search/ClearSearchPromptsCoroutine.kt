/*
 * Invoking it returns whatever isPopupDismissed reports on the search manager held by the given
 * context.
 */
package search

/**
 * Clear all search prompts.
 */
class ClearSearchPromptsCoroutine(
    private val holder: SearchManagerContext
) {

    operator fun invoke(): Boolean {
        return holder.searchManager.isPopupDismissed()
    }
}
