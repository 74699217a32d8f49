/*
 * Runs Coil network requests on a Ktor HttpClient: it builds the request, executes it as a
 * statement and passes the mapped response to block.
 */
package app.ktor

import coil3.network.NetworkClient
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpStatement

/**
 * A [NetworkClient] that delegates requests to an [HttpClient] instance.
 */
@JvmInline
value class KtorNetworkClient(
    val httpClient: HttpClient,
) : NetworkClient {

    override suspend fun <T> executeRequest(
        request: NetworkRequest,
        block: suspend (response: NetworkResponse) -> T,
    ): T {
        val httpRequestBuilder = buildRequest(request)

        // Ktor releases the response once this lambda returns, so block must read the body inside
        // it.
        return HttpStatement(httpRequestBuilder, httpClient).execute { ktorResponse ->
            block(
                buildResponse(ktorResponse, request),
            )
        }
    }
}
