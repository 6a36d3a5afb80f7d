package app.session.api

import android.content.Context
import app.push2.KeyedFetchUseCase
import com.google.gson.internal.d_2

class LocalizedStringFunction(private val context: Context) : (String) -> KeyedFetchUseCase {
    /**
     * The result of d_2.A is passed through unchanged.
     */
    override fun invoke(t: String): KeyedFetchUseCase = d_2.A(context, t)
}
