package zalroRia

import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * The advertiser a listing event is about: an agency (with the court it acts for, if any) or a
 * private advertiser.
 */
data class ActionEvent(
    val officeId: String?,
    val officeName: String?,
    val officeCode: String?,
    val authorName: String?,
    val phones: List<Phone>,
    val type: ActionType
) {
    val id: String? get() = officeId
    val agencyName: String? get() = officeName
    val courthouseId: String? get() = officeCode
    val courthouseName: String? get() = authorName
    val actionType: ActionType get() = type
    val receiverId: String? get() = officeId

    enum class ActionType { AGENCY, PRIVATE }
}
