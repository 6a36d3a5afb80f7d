package zalroRia

/** Who sent a contact request. */
data class SenderInfo(val name: String?, val email: String?, val phone: String?)
