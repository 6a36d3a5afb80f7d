/*
 * Holds the registration dependencies. It exposes the concrete profile repository and push manager
 * through the narrower RxDataSource and SearchSyncApi types, along with a fixed IO dispatcher.
 */
package app.registration

import app.registration2.RegistrationFormModel
import app.session.ProfileRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import repository.RxDataSource
import search2.PushManager
import search2.SearchSyncApi

class UserRegistrationUseCase(
        repository: ProfileRepositoryImpl,
        notifier: PushManager
) {
    val repository: RxDataSource = repository
    val notifier: SearchSyncApi = notifier
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
