/*
 * Filters section-moved pushes by a remote setting: accepts returns settings.isRemoteEnabled(),
 * read on every call rather than cached.
 */
package push2

import app.config2.AppSettings
import kotlin.NoWhenBranchMatchedException

class PushSectionMovedChecker(private val settings: AppSettings): PushTypeFilter {
    override fun accepts(type: PushSectionMoved): Boolean = when (type) {
        PushSectionMoved -> settings.isRemoteEnabled()
        else -> throw NoWhenBranchMatchedException()
    }
}
