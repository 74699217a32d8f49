/*
 * Exercises the image and network layer without launching the app, on a plain Application: the
 * shared loader fetching from the backend, KtorNetworkClient sending a POST and streaming bodies
 * to a file, HeadersAdapter presenting OkHttp headers as Ktor headers, and UriKeyer's cache keys.
 * Each test instance owns its BackendServer, which is closed after the test.
 */
package app.ktor

import android.content.ContentResolver
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import coil.keyer.UriKeyer
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import coil3.request.ImageRequest
import coil3.request.Options
import coil3.request.SuccessResult
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import loader.ImageLoaderSingleton
import network.headers.HeadersAdapter
import okhttp3.Headers.Companion.headersOf
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.io.File
import java.time.Duration
import java.util.concurrent.CompletableFuture
import org.robolectric.Shadows.shadowOf
import android.app.Application
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadingTest {
    private val server = BackendServer()
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() = server.close()

    @Test
    fun theSharedLoaderFetchesImagesThroughKtor() {
        val loader = ImageLoaderSingleton.imageLoader(context)
        // A second call must answer the very same loader instance.
        assertSame(loader, ImageLoaderSingleton.imageLoader(context))
        // The loader hops onto the main thread, so the main looper is run while it works.
        val load = CompletableFuture.supplyAsync {
            runBlocking { loader.execute(ImageRequest.Builder(context).data("${server.baseUrl}/avatars/3.png").build()) }
        }
        // supplyAsync runs the load on another thread, which leaves the test thread free to step
        // the main looper in 10 ms slices until the future completes.
        while (!load.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        val result = load.get()
        assertTrue(result.toString(), result is SuccessResult)
        // The decoded image from the server is 64 pixels wide.
        assertEquals(64, (result as SuccessResult).image.width)
        assertTrue("GET /avatars/3.png" in server.requests)
    }

    @Test
    fun networkClientSendsMethodHeadersAndBodyAndWritesTheResponse() = runBlocking {
        val client = KtorNetworkClient(HttpClient())
        val request = NetworkRequest(
            url = "${server.baseUrl}/users",
            method = "POST",
            headers = NetworkHeaders.Builder().set("Content-Type", "application/json").build(),
            body = coil3.network.NetworkRequestBody("""{"firebase_uid":"u1","displayName":"Ann"}""".encodeUtf8()),
        )
        // executeRequest hands the response to the lambda and returns its result, so the body is
        // read inside it.
        val (code, text) = client.executeRequest(request) { response ->
            val sink = Buffer()
            response.body!!.writeTo(sink)
            response.code to sink.readUtf8()
        }
        assertEquals(200, code)
        // The response text must contain the displayName that was sent.
        assertTrue(text, text.contains("\"displayName\":\"Ann\""))

        val file = File.createTempFile("avatar", ".png").apply { deleteOnExit() }
        // The same download runs once for the system file system and once for a plain forwarding
        // wrapper around it.
        for (fileSystem in listOf(FileSystem.SYSTEM, object : ForwardingFileSystem(FileSystem.SYSTEM) {})) {
            // If the body were written without truncating the file, bytes from the 65,536-byte
            // fill would stay at the end and the IEND check below would fail.
            file.writeBytes(ByteArray(1 shl 16)) // an older, longer file is replaced whole
            client.executeRequest(NetworkRequest("${server.baseUrl}/avatars/1.png")) { response ->
                assertEquals("image/png", response.headers["Content-Type"])
                response.body!!.writeTo(fileSystem, file.toOkioPath())
            }
            val bytes = file.readBytes()
            assertTrue(bytes.copyOfRange(1, 4).decodeToString() == "PNG")
            // A PNG ends with the IEND chunk type followed by a four-byte CRC, hence the range
            // from size minus 8 to size minus 4.
            assertEquals("IEND", bytes.copyOfRange(bytes.size - 8, bytes.size - 4).decodeToString())
        }
    }

    @Test
    fun okHttpHeadersAsKtorHeaders() {
        // Three entries, with Accept repeated under two spellings of its case.
        val headers = HeadersAdapter(headersOf("Accept", "a", "accept", "b", "Host", "h"))
        // Like OkHttp, a single lookup answers the last value of a repeated name.
        assertEquals("b", headers["ACCEPT"])
        // Lookup by name ignores case and returns the values in their original order.
        assertEquals(listOf("a", "b"), headers.getAll("accept"))
        // A missing name answers null rather than an empty list.
        assertNull(headers.getAll("missing"))
        // Names keep their case and their duplicates, one per entry.
        assertEquals(listOf("Accept", "accept", "Host"), headers.names().toList())
        assertEquals(3, headers.entries().size)
        assertFalse(headers.isEmpty())
        assertTrue(HeadersAdapter(headersOf()).isEmpty())
    }

    @Test
    fun resourceUrisAreKeyedWithTheConfiguration() {
        val keyer = UriKeyer()
        val options = Options(context)
        val web = Uri.parse("https://example.com/a.png")
        val resource = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://app.flightdeals/drawable/logo")
        // A web URI's key is just its string.
        assertEquals("https://example.com/a.png", keyer.key(web, options))
        // An android.resource URI gets a suffix after its string and a dash, so its key differs
        // from the plain URI string.
        assertTrue(keyer.key(resource, options)!!.startsWith("$resource-"))
        assertTrue(keyer.key(resource, options) != resource.toString())
    }
}
