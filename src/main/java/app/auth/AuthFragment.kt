package app.auth

/** An authentication screen whose main button a shared click listener presses. */
interface AuthFragment {
    fun onButtonClick()
}
