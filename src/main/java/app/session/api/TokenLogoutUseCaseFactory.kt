package app.session.api

import android.content.Context
import app.push2.TokenLogoutUseCase
import com.google.gson.internal.d_2

class TokenLogoutUseCaseFactory(private val context: Context) : () -> TokenLogoutUseCase {
    /**
     * The result of d_2.x is passed through unchanged; the context is held for this object's
     * lifetime.
     */
    override fun invoke(): TokenLogoutUseCase = d_2.x(context)
}
