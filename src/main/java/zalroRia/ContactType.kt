package zalroRia

/** How the advertiser was contacted. */
enum class ContactType { CALL, VISIT, EMAIL }
