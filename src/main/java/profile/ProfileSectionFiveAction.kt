/*
 * No-argument callback that calls the fragment's showLogin with 5.
 */
package profile

class ProfileSectionFiveAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLogin(5)
    }
}
