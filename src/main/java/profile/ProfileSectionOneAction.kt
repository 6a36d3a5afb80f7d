/*
 * No-argument callback that calls the fragment's showLogin with 1.
 */
package profile

class ProfileSectionOneAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLogin(1)
    }
}
