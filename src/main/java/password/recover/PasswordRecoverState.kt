/*
 * The four screen states that the view model publishes and UiStateEmitter renders; ErrorState's
 * message may be null, and each toString gives a short name.
 */
package password.recover

sealed interface PasswordRecoverState {
    data object EditState : PasswordRecoverState {
        override fun toString(): String = "Edit"
    }

    data class ErrorState(val errorMessage: String?) : PasswordRecoverState {
        override fun toString(): String = "Error(errorMessage=$errorMessage)"
    }

    data object LoadingState : PasswordRecoverState {
        override fun toString(): String = "Loading"
    }

    data object SuccessState : PasswordRecoverState {
        override fun toString(): String = "Success"
    }
}
