/*
 * Click callback that sends the searches view model to the login flow.
 */
package app.search.async

import app.navigation.LoginFlow
import it.mivenia.android.search.presentation.SearchesViewModel

fun SearchLoginClickHandler(viewModel: SearchesViewModel): Function0<Unit> = {
    viewModel.navigateTo(LoginFlow)
}
