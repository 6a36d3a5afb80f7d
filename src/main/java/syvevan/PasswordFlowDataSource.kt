package syvevan

import j40.j_2
import app.pushtoken.DeviceTokenResponse

/**
 * observeStatus is scoped to one email, while observeRecovery takes no key at all.
 */
interface PasswordFlowDataSource {
    fun observeRecovery(): j_2<Unit>
    fun observeStatus(email: String?): j_2<DeviceTokenResponse>
}
