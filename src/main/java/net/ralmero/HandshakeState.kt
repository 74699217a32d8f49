package net.ralmero

import io.ktor.network.tls.TLSHandshakeType as HandshakeType
import io.ktor.utils.io.core.ByteReadPacket

/**
 * Starts as HelloRequest with an empty packet until a message is parsed into it.
 */
internal class HandshakeState {

    var handshakeType: HandshakeType = HandshakeType.HelloRequest

    var packet: ByteReadPacket = ByteReadPacket.Empty
}
