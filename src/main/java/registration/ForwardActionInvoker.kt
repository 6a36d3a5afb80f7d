/*
 * Shows the host activity's loading indicator, if a navigator is attached.
 */
package registration

class ForwardActionInvoker(
    private val fragment: RegistrationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activityCallback?.showLoading()
    }
}
