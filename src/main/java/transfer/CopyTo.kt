package transfer

import io.ktor.utils.io.ByteReadChannel
import okio.BufferedSink

/** Copies everything left in this channel into [sink], then flushes it. */
suspend fun ByteReadChannel.copyTo(sink: BufferedSink) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = readAvailable(buffer, 0, buffer.size)
        // -1 means the channel is closed and drained, which ends the copy.
        if (read == -1) break
        sink.write(buffer, 0, read)
    }
    sink.flush()
}
