// Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's) started
// in-process by the launcher and the tests on a free local port. It serves the endpoints the app's
// API clients call from its data file (backend/flights.json) and keeps users in memory.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BackendServer : AutoCloseable {
    private val data = Json.parseToJsonElement(
        BackendServer::class.java.getResource("/backend/flights.json")!!.readText()
    ).jsonObject
    private val settings = data.getValue("settings").jsonObject
    private val flights = data.getValue("flights").jsonArray.map { it.jsonObject }
    private val users = LinkedHashMap<Int, JsonObject>()
    private var nextUserId = 1
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Whether `/config` tells the app that it must be updated; from the data file's settings. */
    @Volatile
    var isUpdateRequired: Boolean = settings.getValue("is_update_required").jsonPrimitive.boolean

    /** Method and path of every request served, in order. */
    val requests = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        requests += "$method $path"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val userId = Regex("/users/(\\d+)").matchEntire(path)?.groupValues?.get(1)?.toInt()
        when {
            method == "GET" && path == "/flights/top" -> topFlights(exchange, query)
            method == "GET" && path == "/config" ->
                respond(exchange, 200, data = buildJsonObject { put("is_update_required", isUpdateRequired) })
            method == "POST" && path == "/users" -> saveUser(exchange)
            userId != null && method == "GET" -> synchronized(users) { users[userId] }
                ?.let { respond(exchange, 200, data = it) } ?: respond(exchange, 404, "Unknown user: $userId")
            userId != null && method == "DELETE" -> synchronized(users) { users.remove(userId) }
                ?.let { respond(exchange, 200, data = it) } ?: respond(exchange, 404, "Unknown user: $userId")
            method == "GET" && path.startsWith("/avatars/") -> avatar(exchange)
            else -> respond(exchange, 404, "No such endpoint: $method $path")
        }
    }

    private fun topFlights(exchange: HttpExchange, query: Map<String, String>) {
        val limit = query["limit"]?.toIntOrNull()
        if (limit == null || limit < 1) return respond(exchange, 400, "Invalid limit: ${query["limit"]}")
        if ((query["sort"] ?: "price") != "price") return respond(exchange, 400, "Unknown sort: ${query["sort"]}")
        val origin = query["origin"]
        val fromOrigin = if (origin == null) flights else flights.filter { it.text("originCode") == origin }
        if (fromOrigin.isEmpty()) return respond(exchange, 404, "Unknown origin: $origin")
        respond(exchange, 200, data = buildJsonObject {
            put("flights", kotlinx.serialization.json.JsonArray(fromOrigin.sortedBy { it.text("price")!!.toDouble() }.take(limit)))
            put("lastUpdateDate", settings.text("lastUpdateDate"))
            put("nextUpdateDate", settings.text("nextUpdateDate"))
        })
    }

    /** Creates the user for a signed-in identity, or answers the one that identity already has. */
    private fun saveUser(exchange: HttpExchange) {
        val body = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
        val uid = body.text("firebase_uid") ?: return respond(exchange, 400, "firebase_uid is missing")
        val user = synchronized(users) {
            users.values.firstOrNull { it.text("firebase_uid") == uid } ?: run {
                val id = nextUserId++
                buildJsonObject {
                    put("id", id)
                    put("firebase_uid", uid)
                    put("displayName", body.text("displayName"))
                    put("email", body.text("email"))
                    put("profilePicUrl", body.text("profilePicUrl") ?: "$baseUrl/avatars/$id.png")
                }.also { users[id] = it }
            }
        }
        respond(exchange, 200, data = user)
    }

    /** A default picture: a solid square in a colour drawn from the user's id. */
    private fun avatar(exchange: HttpExchange) {
        val id = exchange.requestURI.path.removePrefix("/avatars/").removeSuffix(".png").toIntOrNull() ?: 0
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.getHSBColor(id * 0.17f, 0.6f, 0.9f)
            fillRect(0, 0, 64, 64)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.write(png)
    }

    private fun respond(exchange: HttpExchange, code: Int, errorMessage: String? = null, data: JsonElement = JsonNull) {
        val body = buildJsonObject {
            put("responseCode", code)
            put("errorMessage", errorMessage)
            put("data", data)
        }.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun JsonObject.text(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
}
