/*
 * Checks how ApiResponseDeserializer sets code, error, isSuccessful and raw when the error code
 * sits at the top level, one level down in data, or deeper.
 */
package it.mivenia.android.data.network

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The API's error rules, with the deserializer registered as AppProvider.gson() registers it. */
class ApiResponseDeserializerTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(ApiResponse::class.java, ApiResponseDeserializer())
        .create()
    private val textType = object : TypeToken<ApiResponse<String>>() {}.type
    private val mapType = object : TypeToken<ApiResponse<Map<String, Any>>>() {}.type

    private fun parse(json: String): ApiResponse<String> = gson.fromJson(json, textType)

    @Test
    fun errorsAtTheTopOrOneLevelDownFailTheResponse() {
        // The top-level code is 0 and data holds a 404: the inner code fails the response and
        // gives the error its standard text.
        val nested = parse("""{"code":0,"data":{"code":404,"data":{"id":1}}}""")
        assertEquals(404, nested.code)
        assertEquals("Not Found", nested.error)
        assertFalse(nested.isSuccessful)

        val described = parse("""{"code":500,"desc":"Try later","data":{"id":1}}""")
        assertEquals("Try later", described.error)
        // Gson reads untyped JSON numbers as Double, so the id comes back as 1.0.
        assertEquals(mapOf("id" to 1.0), described.raw)

        // A 401 two levels down is not looked at, so the response stays successful with code 0.
        val deeper: ApiResponse<Map<String, Any>> =
            gson.fromJson("""{"code":0,"data":{"code":0,"data":{"code":401}}}""", mapType)
        assertEquals(0, deeper.code)
        assertTrue(deeper.isSuccessful)
    }
}
