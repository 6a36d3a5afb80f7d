package app.navigation

data class DialOrCopyPhoneNumberRoute(val phoneNumber: String) : NavEvent {
    override fun toString() = "DialOrCopyPhoneNumber(phoneNumber=$phoneNumber)"
}
