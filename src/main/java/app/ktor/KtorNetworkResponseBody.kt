package app.ktor

import files.FileSystem
import files.Path
import files.WriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import network.NetworkResponseBody

@JvmInline
internal value class KtorNetworkResponseBody(
    val channel: ByteReadChannel,
) : NetworkResponseBody {
    /**
     * Copies the whole remaining body; the channel can be read only once, so a second write gets
     * no data.
     */
    override suspend fun writeTo(dest: WriteChannel) {
        copyChannel(channel, dest)
    }

    override suspend fun writeToFile(
        fileSystem: FileSystem,
        file: Path,
    ) {
        copyRange(channel, fileSystem, file)
    }

    /**
     * Cancelling the channel discards unread body bytes instead of draining them.
     */
    override fun close() {
        channel.cancel()
    }
}
