package response

import app.model.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserResponse(
    val id: Int,
    @SerialName("firebase_uid")
    val firebaseUserId: String? = "",
    val displayName: String? = "",
    val email: String? = "",
    val profilePicUrl: String? = "",
    val referralCode: String? = ""
)  {

    /**
     * The numeric id becomes a string, and null name or email become empty. firebaseUserId and
     * referralCode are not carried over.
     */
    fun toDomain() = User(
        id = id.toString(),
        displayName = displayName ?: "",
        profilePicSrc = profilePicUrl,
        email = email ?: "",
    )

}
