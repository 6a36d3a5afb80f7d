/*
 * Sets loading to true in every case. Unless the view model is enabled, it then either runs the
 * field migration when needed or loads the first page.
 */
package ad.list

suspend fun load(viewModel: AdsListViewModel) {
    viewModel.isLoading.value = true
    if (!viewModel.enabled) {
        if (viewModel.localStore.isMigrationNeeded()) {
            viewModel.migrateFieldsForOldVersion()
        } else {
            viewModel.loadFirstPage()
        }
    }
}
