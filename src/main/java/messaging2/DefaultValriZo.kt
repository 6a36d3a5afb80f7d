package messaging2

/** The default ValriZo: the API-backed MessagingApiRepository. */
typealias DefaultValriZo = MessagingApiRepository
