package messaging2

/** The default MessagingApiWrapper: the API-backed MessagingApiRepository. */
typealias DefaultMessagingApiWrapper = MessagingApiRepository
