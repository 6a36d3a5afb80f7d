package app.session.api

import android.content.Context
import com.google.gson.internal.d_2

class LocalizedStringFunction(private val context: Context) : (String) -> Any? {
    /**
     * The nullable result of d_2.A is passed through unchanged; callers must check its type.
     */
    override fun invoke(t: String): Any? = d_2.A(context, t)
}
