package app.listing

/** Where in the app's navigation a tracked action was started. */
enum class EntryPointType {
    Home,
    BottomBar,
    ProfileMenu,
    Deeplink,
}
