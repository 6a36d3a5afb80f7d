/*
 * Says whether an ad list has content; the empty state carries a type, a login flag and a
 * navigation callback.
 */
package app.ads.result

sealed interface AdListState {

    data object NotEmpty : AdListState

    data class Empty(
        val type: Int,
        val isUserLogged: Boolean,
        val navigator: () -> Unit,
    ) : AdListState
}
