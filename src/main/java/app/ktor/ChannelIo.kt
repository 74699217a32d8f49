package app.ktor

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.nio.copyTo
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.RandomAccessFile
import transfer.copyTo

/** Copy everything from [src] to [dst]. */
internal suspend fun copyChannel(
    src: ByteReadChannel,
    dst: BufferedSink,
) {
    src.copyTo(dst)
}

/** Copy everything from [src] into [file] on [fileSystem]. */
internal suspend fun copyRange(
    src: ByteReadChannel,
    fileSystem: FileSystem,
    file: Path,
) {
    // Any file system other than the system one is written through its own sink, which truncates
    // the file first.
    if (fileSystem != FileSystem.SYSTEM) {
        fileSystem.sink(file, false).buffer().use { dst ->
            src.copyTo(dst)
        }
    } else {
        // The system file system is written through a file channel, truncated first like the sink.
        RandomAccessFile(file.toFile(), "rw").use {
            it.setLength(0)
            src.copyTo(it.channel)
        }
    }
}
