/*
 * Holds the fields of one error report and implements equality, hashing and text output by hand
 * over all seven properties, with errorId the only nullable one.
 */
package errorreport

// Properties are compared, hashed and printed in declaration order, which differs from the constructor order.
class ErrorReportEntity(
        val adId: String,
        val rty: String,
        val errorId: String?,
        val name: String,
        val isPrivacyAccepted: Boolean,
        val email: String,
        val message: String
) {

    /**
     * After the identity shortcut, every property must match; errorId is compared with ==, so two
     * null values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorReportEntity) return false
        return adId == other.adId && rty == other.rty && errorId == other.errorId && name == other.name &&
                email == other.email && message == other.message && isPrivacyAccepted == other.isPrivacyAccepted
    }

    /**
     * Folds the properties with multiplier 31 in the same order that equals compares them; a null
     * errorId adds 0, so reports that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + rty.hashCode()
        result = 31 * result + (errorId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + message.hashCode()
        return 31 * result + isPrivacyAccepted.hashCode()
    }

    override fun toString(): String =
        "ErrorReportEntity(adId=$adId, rty=$rty, errorId=$errorId, name=$name, email=$email, message=$message, isPrivacyAccepted=$isPrivacyAccepted)"
}
