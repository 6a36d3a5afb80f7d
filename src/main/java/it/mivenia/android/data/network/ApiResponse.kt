/*
 * Gson-mapped response envelope holding a numeric code, a description, a typed payload, an error
 * text and an untyped raw element. Its success check looks only at payload and error. Equality,
 * hashing and the string form use code, desc, data and error but leave raw out.
 */
package it.mivenia.android.data.network

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class ApiResponse<T>(

    @field:SerializedName("code")
    var code: Int = 0,

    @field:SerializedName("desc")
    val desc: String? = null,

    @field:SerializedName("data")
    var data: T? = null,

    @field:SerializedName("error")
    var error: String? = null,

    @field:SerializedName("raw")
    val raw: Any? = null
) {

    /**
     * True only when data is non-null and error is null or empty; code is never read, so code 500
     * with data and no error still counts as successful.
     */
    val isSuccessful: Boolean
        get() = data != null && (error == null || error!!.isEmpty())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass is never equal to an
        // ApiResponse.
        if (other == null || ApiResponse::class.java != other.javaClass) return false
        val that = other as ApiResponse<*>
        if (code != that.code) return false
        if (if (desc != null) desc != that.desc else that.desc != null) return false
        if (if (data != null) data != that.data else that.data != null) return false
        return if (error != null) error == that.error else that.error == null
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiResponse{" +
                "code=" + code +
                ", desc='" + desc + '\''.toString() +
                ", data=" + data +
                ", error='" + error + '\''.toString() +
                '}'.toString()
    }
}
