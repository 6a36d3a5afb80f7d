package raterstorage

/** The app rater's store of its values is [app.apprater.AppRaterDelegate]. */
typealias AppRaterDelegateImpl = app.apprater.AppRaterDelegate
