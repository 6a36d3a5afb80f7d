/*
 * Allows a prompt when no authenticated user is present and the gate is on, and makes it due 48
 * hours after the last showing.
 */
package app.review2

import app.session.api.UserSession
import rennotec.OneTapClock

class ReviewPolicyImpl(
    private val session: UserSession.UserManagerImpl,
    clock: OneTapClock,
    gate: AppSettingsFlag
) : ReviewPolicy {
    private val shownStore: ShownTimeStore = clock
    private val gate: ReviewCondition = gate

    override fun markShown() = shownStore.markShown()
    override fun canShow(): Boolean = !(session.currentUser?.isAuthenticated() ?: false) && gate.isEnabled
    /**
     * 1000*60*60*48 is 172,800,000 ms, which is 48 hours.
     */
    override fun isDue(): Boolean = canShow() && System.currentTimeMillis() >= shownStore.getLastShown() + (1000 * 60 * 60 * 48)
}
