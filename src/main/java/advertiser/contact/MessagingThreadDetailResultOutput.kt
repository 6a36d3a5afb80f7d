package advertiser.contact

/**
 * equals stays generated, and hashCode uses the same two fields, so the two stay consistent.
 */
data class MessagingThreadDetailResultOutput(
    val adId: String?,
    val position: Int?
) {
    // Hash and text list the position before the ad id
    override fun hashCode(): Int = (position?.hashCode() ?: 0) * 31 + (adId?.hashCode() ?: 0)

    override fun toString(): String = "MessagingThreadDetailResultOutput(position=$position, adId=$adId)"
}
