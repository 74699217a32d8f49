package app.ktor

import content.BytesContent
import http.Headers
import http.HeadersBuilder
import http.HttpMethod
import http.takeFrom
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import network.NetworkHeaders
import network.NetworkRequest
import network.NetworkResponse
import requests.HttpRequestBuilder
import responses.ResponseCall
import responses.bodyAsChannel
import typeinfo.typeInfoImpl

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
            // BytesContent is already outgoing content, so no type info is needed to serialize it.
            if (body is BytesContent) {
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
 * Maps a [ResponseCall] to a [NetworkResponse].
 */
private suspend fun ResponseCall.buildResponse(request: NetworkRequest): NetworkResponse {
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

/** Builds a [NetworkResponse] from a Ktor [ResponseCall]. */
internal suspend fun buildResponse(
    response: ResponseCall,
    request: NetworkRequest,
): NetworkResponse = response.buildResponse(request)
