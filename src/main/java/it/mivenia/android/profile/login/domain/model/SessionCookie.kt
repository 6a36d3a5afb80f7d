/*
 * Holds one cookie as a nullable name and value, renders it as name=value, and joins a list of
 * cookies with "; " into one string, giving "" for a null or empty list. Its Gson adapter stores
 * each cookie as a one-entry JSON object whose key is the name, and a JSON null maps to a null
 * cookie in both directions.
 */
package it.mivenia.android.profile.login.domain.model

import com.google.gson.TypeAdapter
import it.mivenia.android.annotations.minification.KeepGsonModel
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@KeepGsonModel
data class SessionCookie(
    val name: String? = null,
    val value: String? = null
) {

    /**
     * A null part appears as the text null, so SessionCookie("a", null) gives "a=null".
     */
    fun toPairString() = name + "=" + value

    // Stored as a single-entry object whose key is the cookie name and whose value is the cookie value
    class GsonTypeAdapter : TypeAdapter<SessionCookie>() {

        override fun write(out: JsonWriter, value: SessionCookie?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.beginObject()
                out.name(value.name).value(value.value)
                out.endObject()
            }
        }

        override fun read(input: JsonReader): SessionCookie? {
            var cookie: SessionCookie? = null
            if (input.peek() == JsonToken.NULL) {
                input.nextNull()
            } else {
                input.beginObject()
                // Only one entry is read. An empty object fails here, and an object with more
                // entries fails at endObject.
                val name = input.nextName()
                val value = if (input.peek() == JsonToken.NULL) {
                    input.nextNull()
                    null
                } else {
                    input.nextString()
                }
                input.endObject()
                cookie = SessionCookie(name, value)
            }
            return cookie
        }
    }

    companion object {

        fun joinCookies(list: List<SessionCookie>?) =
            if (list.isNullOrEmpty()) ""
            else list.joinToString("; ") { it.toPairString() }
    }
}
