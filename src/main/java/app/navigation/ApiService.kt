package app.navigation

/** Services a user has an id with (User.setUserId); messaging is the one the app uses. */
enum class ApiService {
    MESSAGING_SERVICE_ID
}
