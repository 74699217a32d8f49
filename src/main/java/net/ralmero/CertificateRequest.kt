/*
 * Carries a TLS certificate request's certificate types, hash-and-sign pairs and authority set.
 */
package net.ralmero

import io.ktor.network.tls.extensions.HashAndSign

internal class CertificateRequest(
    private val types: ByteArray,
    private val hashAndSign: Array<HashAndSign>,
    private val authorities: Set<Any>
)
