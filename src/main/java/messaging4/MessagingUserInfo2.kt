/*
 * Pairs a user ID with an unread-thread count. equals, hashCode and toString all use both fields,
 * so instances with equal values behave as the same map key.
 */
package messaging4

class MessagingUserInfo2(
    val userId: String,
    val unreadThreads: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessagingUserInfo2) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        return unreadThreads == other.unreadThreads
    }

    override fun hashCode(): Int {
        return userId.hashCode() * 31 + unreadThreads
    }

    override fun toString(): String {
        return "MessagingUserInfo(userId=" + userId + ", unreadThreads=" + unreadThreads + ")"
    }
}
