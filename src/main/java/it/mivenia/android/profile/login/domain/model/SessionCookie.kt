package it.mivenia.android.profile.login.domain.model

import com.google.gson.TypeAdapter
import it.mivenia.android.annotations.minification.KeepGsonModel
import xf.a_2
import xf.b_2
import xf.c_2

@KeepGsonModel
data class SessionCookie(
    val name: String? = null,
    val value: String? = null
) {

    /**
     * Nulls are concatenated as the text "null": name "sid" with a null value gives "sid=null".
     */
    fun toPairString() = name + "=" + value

    // Stored as a single-entry object whose key is the cookie name and whose value is the cookie value
    class GsonTypeAdapter : TypeAdapter<SessionCookie>() {

        override fun write(out: c_2, value: SessionCookie?) {
            if (value == null) {
                out.Q()
            } else {
                out.c()
                out.N(value.name).n0(value.value)
                out.I()
            }
        }

        override fun read(input: a_2): SessionCookie? {
            var cookie: SessionCookie? = null
            if (input.H0() == b_2.NULL) {
                input.u0()
            } else {
                input.b()
                val name = input.r0()
                val value = input.A0()
                input.I()
                cookie = SessionCookie(name, value)
            }
            return cookie
        }
    }

    companion object {

        /**
         * A null or empty list gives ""; otherwise pairs are joined with "; ", e.g. a=1 and b=2
         * give "a=1; b=2".
         */
        fun joinCookies(list: List<SessionCookie>?) =
            if (list.isNullOrEmpty()) ""
            else list.joinToString("; ") { it.toPairString() }
    }
}
