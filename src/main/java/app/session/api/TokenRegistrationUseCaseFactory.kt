package app.session.api

import android.content.Context
import app.push2.TokenRegistrationUseCase
import com.google.gson.internal.d_2

class TokenRegistrationUseCaseFactory(private val context: Context) : (String) -> TokenRegistrationUseCase {
    /**
     * The result of d_2.A is passed through unchanged.
     */
    override fun invoke(t: String): TokenRegistrationUseCase = d_2.A(context, t)
}
