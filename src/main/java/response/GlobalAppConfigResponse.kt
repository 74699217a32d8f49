/*
 * Reads a single required-update flag from the serialized config and converts it to AppConfig, and
 * equality, hashing and the text form all follow that one flag.
 */
package response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import model.AppConfig

@Serializable
@SerialName("data.source.remote.response.GlobalAppConfigResponse")
class GlobalAppConfigResponse(
    @SerialName("is_update_required") val isUpdateRequired: Boolean = false
) {

    fun toAppConfig(): AppConfig {
        return AppConfig(isUpdateRequired)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalAppConfigResponse) return false

        if (isUpdateRequired != other.isUpdateRequired) return false

        return true
    }

    override fun hashCode(): Int {
        return isUpdateRequired.hashCode()
    }


    override fun toString(): String {
        return "GlobalAppConfigResponse(isUpdateRequired=$isUpdateRequired)"
    }
}
