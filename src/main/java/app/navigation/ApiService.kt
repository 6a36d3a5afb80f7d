package app.navigation

/** The backend services that give the user an id of their own. */
enum class ApiService { MESSAGING_SERVICE_ID }
