/*
 * Fetches the global app configuration with a GET to the backend's /config path and decodes the
 * body as an ApiResponse.
 */
package app.api

import config.BuildKonfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import response.ApiResponse
import response.GlobalAppConfigResponse

class GlobalConfigApi(private val httpClient: HttpClient) {
    suspend fun fetchGlobalConfig(): ApiResponse<GlobalAppConfigResponse> =
        httpClient.get("${BuildKonfig.backendBaseUrl}/config").body()
}
