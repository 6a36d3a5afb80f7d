/*
 * Gson-mapped envelope like ApiResponse, but its code is a string, its fields are read-only, and
 * it has no raw field and no success check. Equality and hashing cover all four fields.
 */
package it.mivenia.android.data.network

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class ApiResponseNew<T>(@field:SerializedName("code") val code: String?,
                        @field:SerializedName("desc") val desc: String?,
                        @field:SerializedName("data") val data: T?,
                        @field:SerializedName("error") val error: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An "is" check, so unlike ApiResponse, subclass instances can compare equal.
        if (other !is ApiResponseNew<*>) return false

        if (code != other.code) return false
        if (desc != other.desc) return false
        // The payload is compared through its own equals, so generic payloads need a meaningful
        // equals for this check to hold.
        if (data != other.data) return false
        return error == other.error
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiResponseNew(code=$code, desc=$desc, data=$data, error=$error)"
    }


}
