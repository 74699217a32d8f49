/*
 * Wraps a serialized remote reply as a status code, an optional error message and an optional
 * payload, and judges success from the code alone. hasSuccessfulData also requires a non-null
 * payload, and getDataOrThrow relies on that check. Equality, hashing and the text form cover all
 * three constructor fields.
 */
package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("data.source.remote.response.ApiResponse")
class ApiResponse<T>(
    val responseCode: Int,
    val errorMessage: String? = null,
    val data: T? = null
) {
    /**
     * The range is inclusive, so 200 and 299 count as success and 199 and 300 do not.
     */
    val isSuccessful: Boolean
        get() = responseCode in 200..299

    val hasSuccessfulData: Boolean
        get() = isSuccessful && data != null

    /**
     * Throws instead of returning null when the code is outside 2xx or data is null, so callers
     * should check hasSuccessfulData first.
     */
    fun getDataOrThrow(): T {
        if (!hasSuccessfulData) throw Exception("ApiResponse Data is null. Make sure you checked value of  hasSuccessfulData() function before getting data")
        // The guard above has already rejected a null payload, so the !! cannot fail here.
        return data!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse<*>) return false

        if (responseCode != other.responseCode) return false
        if (errorMessage != other.errorMessage) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseCode
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiResponse(responseCode=$responseCode, errorMessage=$errorMessage, data=$data)"
    }
}
