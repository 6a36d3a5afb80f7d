package syvevan

import j40.j_2
import app.pushtoken.DeviceTokenResponse

/**
 * observeTokenRegistration is scoped to one token, while observeTokenDeletion takes no key at all.
 */
interface TokenSyncDataSource {
    fun observeTokenDeletion(): j_2<Unit>
    fun observeTokenRegistration(token: String?): j_2<DeviceTokenResponse>
}
