/*
 * Calls the backend's /users endpoints through the injected Ktor client: a POST saves a signed-in
 * identity, and a GET or DELETE acts on one user by id. Each body is decoded into
 * ApiResponse<UserResponse>, and nothing in this class checks whether the call succeeded;
 * UserRepository does that.
 */
package app.api

import app.firebase.auth.FirebaseUser
import config.BuildKonfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import response.ApiResponse
import response.UserResponse

internal class UserApi(private val httpClient: HttpClient) {
    /** Creates the backend's user for a signed-in identity, or answers the one it already has. */
    suspend fun saveUser(identity: FirebaseUser): ApiResponse<UserResponse> =
        httpClient.post("${BuildKonfig.backendBaseUrl}/users") {
            // The JSON content type lets the client's content negotiation serialise the
            // JsonObject; the keys must match the backend's field names exactly, with firebase_uid
            // in snake case and the rest in camel case.
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject {
                put("firebase_uid", identity.uid)
                put("displayName", identity.displayName)
                put("email", identity.email)
                put("profilePicUrl", identity.photoUrl)
            })
        }.body()

    /**
     * The id becomes the last path segment; UserRepository passes the current user's id.
     */
    suspend fun fetchUser(id: String): ApiResponse<UserResponse> =
        httpClient.get("${BuildKonfig.backendBaseUrl}/users/$id").body()

    suspend fun deleteUser(id: String): ApiResponse<UserResponse> =
        httpClient.delete("${BuildKonfig.backendBaseUrl}/users/$id").body()
}
