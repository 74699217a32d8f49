package app.api

import config.BuildKonfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import response.ApiResponse
import response.TopFlightPricesResponse

/**
 * Every URL is built from BuildKonfig.backendBaseUrl, so the host is fixed per build. body()
 * throws when the JSON cannot be decoded into the declared type.
 */
class FlightPriceApi(private val httpClient: HttpClient) {
    /** A null [iataCode] leaves the origin out, so the backend answers for all origins. */
    suspend fun fetchTopFlightPrices(
        iataCode: String?,
        limit: String,
        sort: String
    ): ApiResponse<TopFlightPricesResponse> =
        httpClient.get("${BuildKonfig.backendBaseUrl}/flights/top") {
            parameter("origin", iataCode)
            parameter("limit", limit)
            parameter("sort", sort)
        }.body()
}
