/*
 * One TLS record holding its content type, protocol version and payload, defaulting to a TLS 1.2
 * handshake record with an empty packet.
 */
package net.ralmero

import io.ktor.network.tls.TLSRecordType
import io.ktor.network.tls.TLSVersion
import io.ktor.utils.io.core.ByteReadPacket

class TlsRecord(
    val type: TLSRecordType = TLSRecordType.Handshake,
    val version: TLSVersion = TLSVersion.TLS12,
    val packet: ByteReadPacket = ByteReadPacket.Empty
)
