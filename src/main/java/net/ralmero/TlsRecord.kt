package net.ralmero

import io.ktor.network.tls.TLSRecordType as RecordType
import io.ktor.network.tls.TLSVersion as ProtocolVersion
import io.ktor.utils.io.core.ByteReadPacket

/**
 * With no arguments this gives an empty TLS 1.2 handshake record.
 */
class TlsRecord(
    val type: RecordType = RecordType.Handshake,
    val version: ProtocolVersion = ProtocolVersion.TLS12,
    val packet: ByteReadPacket = ByteReadPacket.Empty
)
