package it.mivenia.android.messaging.data.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapter factory for [MessageThreadStatus] Gson deserialization.
 *
 * A status may come either as a plain string (its type) or as a full object,
 * and an active status is written back as a plain string.
 */
internal class MessageThreadStatusAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        // Returning null for any other type lets Gson try the next factory.
        if (typeToken.rawType != MessageThreadStatus::class.java) return null
        // getDelegateAdapter skips this factory, so both delegates use Gson's default handling and
        // never call back into this adapter.
        val delegate = gson.getDelegateAdapter(this, typeToken) as TypeAdapter<MessageThreadStatus>
        val typeAdapter = gson.getDelegateAdapter(this, TypeToken.get(MessageThreadStatusType::class.java))

        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<MessageThreadStatus>() {
            override fun write(writer: JsonWriter, value: MessageThreadStatus?) {
                when (value?.type) {
                    null -> writer.nullValue()
                    // An active status is written as just its type string, so any reason it
                    // carries is not written.
                    MessageThreadStatusType.ACTIVE -> typeAdapter.write(writer, value.type)
                    else -> delegate.write(writer, value)
                }
            }

            override fun read(reader: JsonReader): MessageThreadStatus? {
                return when (reader.peek()) {
                    // A bare string holds only the type, so the built status has a null reason.
                    JsonToken.STRING -> {
                        MessageThreadStatus(typeAdapter.read(reader))
                    }
                    else -> delegate.read(reader)
                }
            }
        } as TypeAdapter<T>
    }
}
