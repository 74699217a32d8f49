package app.ktor

import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.takeFrom
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import okio.Buffer

@OptIn(InternalAPI::class, ExperimentalStdlibApi::class)
private suspend fun NetworkRequest.toHttpRequestBuilder(): HttpRequestBuilder {
    // The body is read before building, so a failing read leaves no partly built request.
    val body = readBody()

    return HttpRequestBuilder().apply {
        // url & method
        url.takeFrom(this@toHttpRequestBuilder.url)
        method = HttpMethod.parse(this@toHttpRequestBuilder.method)

        // headers
        headers.appendNetworkHeaders(this@toHttpRequestBuilder.headers)

        // body & body type
        if (body != null) {
            // ByteArrayContent is already outgoing content, so no type info is needed to serialize it.
            if (body is ByteArrayContent) {
                this.body = body
                bodyType = null
            } else {
                // Any other body is sent with ByteArray type info
                this.body = body
                // Other bodies carry ByteArray type info so they are serialized as raw bytes.
                bodyType = typeInfoImpl(typeOf<ByteArray>().javaType, ByteArray::class, typeOf<ByteArray>())
            }
        }
    }
}

private fun HeadersBuilder.appendNetworkHeaders(headers: NetworkHeaders) {
    for ((key, values) in headers.asMap()) {
        // appendAll keeps every value of a repeated header rather than replacing earlier ones.
        appendAll(key, values)
    }
}

private fun Headers.toHeaders(): NetworkHeaders {
    val builder = NetworkHeaders.Builder()
    for ((key, values) in entries()) {
        // set replaces any earlier values for the key, so each name maps to its full value list
        // once.
        builder.set(key, values)
    }
    return builder.build()
}

/**
 * Maps an [HttpResponse] to a [NetworkResponse].
 */
@JvmName("toNetworkResponse")
private suspend fun HttpResponse.buildResponse(request: NetworkRequest): NetworkResponse {
    val statusCode = status.value
    val requestTime = this.requestTime.timestamp
    val responseTime = this.responseTime.timestamp
    val headers = this.headers.toHeaders()
    // The body channel is wrapped without reading it, so the response can be built before the body
    // arrives.
    val responseBody = KtorNetworkResponseBody(bodyAsChannel())

    return NetworkResponse(
        request,
        statusCode,
        requestTime,
        responseTime,
        headers,
        responseBody,
        this, // Store the raw response
    )
}

/** Builds a Ktor [HttpRequestBuilder] from a [NetworkRequest]. */
internal suspend fun buildRequest(request: NetworkRequest): HttpRequestBuilder = request.toHttpRequestBuilder()

/** Builds a [NetworkResponse] from a Ktor [HttpResponse]. */
internal suspend fun buildResponse(
    response: HttpResponse,
    request: NetworkRequest,
): NetworkResponse = response.buildResponse(request)

/** The request body's bytes, or null when the request has none. */
internal suspend fun NetworkRequest.readBody(): Any? {
    val body = body ?: return null
    return Buffer().also { body.writeTo(it) }.readByteArray()
}
