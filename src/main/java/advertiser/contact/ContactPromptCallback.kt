/*
 * Callback with one method, onDismissed, called to report a dismissal.
 */
package advertiser.contact

interface ContactPromptCallback {
    fun onDismissed()
}
