/*
 * Mutable holder for one TLS handshake message's type and body, defaulting to HelloRequest with an
 * empty packet.
 */
package net.ralmero

import io.ktor.network.tls.TLSHandshakeType
import io.ktor.utils.io.core.ByteReadPacket

internal class HandshakeState {

    var handshakeType: TLSHandshakeType = TLSHandshakeType.HelloRequest

    var packet: ByteReadPacket = ByteReadPacket.Empty
}
