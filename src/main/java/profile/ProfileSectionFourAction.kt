/*
 * No-argument callback that calls the fragment's showLogin with 4.
 */
package profile

class ProfileSectionFourAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLogin(4)
    }
}
