/*
 * Gives Gson a list adapter that accepts two JSON shapes: a plain array, or an object whose keys
 * are 1-based positions. Gson asks the factory for each type it meets. The factory answers only
 * for List types and wraps the adapter Gson already has for the element type. Writing always
 * produces an array, so the object form is accepted on read but never written.
 */
package it.mivenia.android.domain

import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Creates adapters for lists that read either a JSON array or a JSON object
 * whose keys are 1-based indices.
 */
class RuntimeEnvironmentCollectionTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Returning null for any type that isn't a List lets Gson fall through to its other factories.
     * For List<Foo>, elementType is Foo and its adapter comes from the same Gson.
     */
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val type = typeToken.type
        val rawType = typeToken.rawType

        if (!List::class.java.isAssignableFrom(rawType)) {
            return null
        }

        val elementType = `$Gson$Types`.getCollectionElementType(type, rawType)
        val elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType))

        val result = Adapter(elementTypeAdapter)
        return result as TypeAdapter<T>
    }

    class Adapter<E>(val elementAdapter: TypeAdapter<E>) : TypeAdapter<Collection<E>?>() {

        override fun write(writer: JsonWriter, collection: Collection<E>?) {
            if (collection == null) {
                writer.nullValue()
                return
            }

            writer.beginArray()
            for (element in collection) {
                elementAdapter.write(writer, element)
            }
            writer.endArray()
        }

        override fun read(reader: JsonReader): Collection<E>? {
            var array: MutableList<E>? = null

            val peek = reader.peek()
            // A JSON null is consumed and yields a null list rather than an empty one.
            if (peek == JsonToken.NULL) {
                reader.nextNull()

            } else if (peek != JsonToken.BEGIN_OBJECT) {
                array = ArrayList()

                // Any token other than an object takes this path, and beginArray throws for
                // anything that isn't an array.
                reader.beginArray()
                while (reader.hasNext()) {
                    val instance = elementAdapter.read(reader)
                    array.add(instance)
                }
                reader.endArray()

            } else {
                val sparseElements = SparseArray<E>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val index = reader.nextName()
                    // A key that isn't an integer stops the whole read with JsonSyntaxException.
                    val safeIndex = index.toIntOrNull() ?: throw JsonSyntaxException("Expecting an int index.")
                    // Keys are shifted to 0-based, and a repeated key replaces the earlier value.
                    // For {"2":"b","1":"a","5":"e"} the result is [a, b, e].
                    sparseElements.put(safeIndex - 1, elementAdapter.read(reader))
                }

                val size = sparseElements.size()
                array = ArrayList()
                // Entries are read in ascending key order, so gaps between keys are skipped; null
                // entries are dropped.
                for (i in 0 until size) {
                    val element = sparseElements.valueAt(i)
                    if (null != element) {
                        array.add(element)
                    }
                }

                reader.endObject()
            }

            return array
        }
    }
}
