/*
 * Holds an optional review object, and equality, hash code and string form depend only on it.
 */
package app.review

public class AppReviewInfo {

    internal val review: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppReviewInfo) return false

        if (review != other.review) return false

        return true
    }

    /**
     * A null review hashes to 0, which matches equals treating two null reviews as equal.
     */
    override fun hashCode(): Int = review?.hashCode() ?: 0

    public override fun toString(): String = "AppReviewInfo(review=$review)"
}
