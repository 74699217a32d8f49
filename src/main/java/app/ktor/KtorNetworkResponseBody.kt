/*
 * Wraps a Ktor response channel as a Coil response body that streams into a sink or a file, or
 * cancels the channel on close.
 */
package app.ktor

import coil3.network.NetworkResponseBody
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import okio.BufferedSink
import okio.FileSystem
import okio.Path

@JvmInline
internal value class KtorNetworkResponseBody(
    val channel: ByteReadChannel,
) : NetworkResponseBody {
    override suspend fun writeTo(dest: BufferedSink) {
        copyChannel(channel, dest)
    }

    override suspend fun writeTo(
        fileSystem: FileSystem,
        file: Path,
    ) {
        // Any earlier contents of the file are replaced, because it is truncated before writing.
        copyRange(channel, fileSystem, file)
    }

    override fun close() {
        channel.cancel()
    }
}
