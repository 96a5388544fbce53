// Stands in for the app's HTTP backends (listing search, accounts, favorites, saved searches, leads,
// recommendations, suggestions, glossary and filter rules, mortgage, scheduling, negotiation, the
// analytics endpoints), which cannot be had here: a small HTTP/1.1 server on this machine over a
// plain ServerSocket, which takes the request line as the app sends it (a raw "|" in a query, as the
// real services accept). Every backend answers under the path of its documented address, so one
// host serves them all. Its data are the made-up listings of listings.json beside this file and the
// bundled JSON files of src/main/resources; what the program sends is kept in memory.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.time.format.DateTimeParseException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One request as the handlers see it: path parameters, query (decoded, a "+" kept as it came),
 * headers by lower-case name, the raw body, and the signed-in account when the Authorization header
 * names a live token.
 */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val baseUrl: String,
) {
    var params: Map<String, String> = emptyMap()
    var account: Account? = null

    fun param(name: String): String = params.getValue(name)

    fun json(): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject

    /** The form fields of an application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = decodeQuery(body, plusIsSpace = true)
}

class Response(val status: Int, val body: Any? = null, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(body: Any?, status: Int = 200) = Response(status, body)
        fun empty(status: Int = 204) = Response(status)
        fun error(status: Int, body: Any) = Response(status, body)
    }
}

private class Route(val method: String, template: String, val handler: (Request) -> Response) {
    val names = Regex("\\{(\\w+)\\+?}").findAll(template).map { it.groupValues[1] }.toList()
    val pattern = Regex(
        template.split('/').joinToString("/") { segment ->
            when {
                segment.startsWith("{") && segment.endsWith("+}") -> "(.+)"
                segment.startsWith("{") -> "([^/]+)"
                else -> Regex.escape(segment)
            }
        },
    )
}

/**
 * The server: start(port) binds it (0 picks a free port) and answers with its base URL, e.g.
 * "http://localhost:8080/"; stop() ends it. main() runs it as its own process.
 */
class BackendServer {
    private val data = Data()
    private val accounts = Accounts()
    private val routes = mutableListOf<Route>()
    private var server: ServerSocket? = null
    private var executor: ExecutorService? = null
    private val connections = ConcurrentHashMap.newKeySet<Socket>()

    init {
        val listings = ListingRoutes(data)
        listings.register(::route)
        LegacyRoutes(data, accounts, listings).register(::route)
        AccountRoutes(data, accounts).register(::route)
        SchedulingRoutes(data).register(::route)
        FileRoutes().register(::route)
    }

    private fun route(method: String, template: String, handler: (Request) -> Response) {
        routes += Route(method, template, handler)
    }

    fun start(port: Int = 0): String {
        // Only this machine can connect, since the socket is bound to the loopback address, unlike
        // the remote services it stands in for.
        val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        val pool = Executors.newCachedThreadPool()
        pool.execute {
            while (!socket.isClosed) {
                val connection = try { socket.accept() } catch (e: IOException) { break }
                connections += connection
                pool.execute { serve(connection) }
            }
        }
        server = socket
        executor = pool
        return "http://localhost:${socket.localPort}/"
    }

    fun stop() {
        server?.close()
        connections.forEach { it.close() }
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The requests of one connection, one after another (keep-alive), until the client closes it. */
    private fun serve(connection: Socket) {
        try {
            val input = BufferedInputStream(connection.getInputStream())
            while (true) {
                val requestLine = line(input) ?: break
                if (requestLine.isEmpty()) continue
                val headers = mutableMapOf<String, String>()
                while (true) {
                    val header = line(input)?.takeIf { it.isNotEmpty() } ?: break
                    headers.putIfAbsent(header.substringBefore(':').trim().lowercase(), header.substringAfter(':').trim())
                }
                // Only a Content-Length body is read. A chunked body is not decoded, unlike a
                // conforming HTTP/1.1 server, so its bytes would be read as the next request line.
                val body = input.readNBytes(headers["content-length"]?.toInt() ?: 0)
                handle(requestLine.split(' '), headers, body, connection.getOutputStream())
                if (headers["connection"].equals("close", ignoreCase = true)) break
            }
        } catch (e: IOException) {
            // the client went away
        } finally {
            connections -= connection
            connection.close()
        }
    }

    /** A line of the request head, without its CR LF; null at the end of the stream. */
    private fun line(input: InputStream): String? {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val byte = input.read()
            if (byte < 0 && bytes.size() == 0) return null
            if (byte < 0 || byte == '\n'.code) return bytes.toString(Charsets.UTF_8).removeSuffix("\r")
            bytes.write(byte)
        }
    }

    private fun handle(requestLine: List<String>, headers: Map<String, String>, bytes: ByteArray, output: OutputStream) {
        val target = requestLine.getOrElse(1) { "/" }
        val request = Request(
            method = requestLine[0],
            path = target.substringBefore('?'),
            query = decodeQuery(target.substringAfter('?', ""), plusIsSpace = false),
            headers = headers,
            body = bytes.toString(Charsets.UTF_8),
            baseUrl = "http://" + (headers["host"] ?: "localhost:${server?.localPort}") + "/",
        )
        // Handlers share the data and the accounts, so one request runs at a time.
        val response = synchronized(this) {
            request.account = accounts.byToken(request.headers["authorization"])
            dispatch(request)
        }
        println("backend: ${request.method} $target -> ${response.status}")
        val (type, body) = when (val body = response.body) {
            null -> null to ByteArray(0)
            is ByteArray -> "image/png" to body
            else -> "application/json; charset=utf-8" to (body as? String ?: gson.toJson(body)).toByteArray()
        }
        val head = StringBuilder("HTTP/1.1 ${response.status} ${REASONS[response.status].orEmpty()}\r\n")
        response.headers.forEach { (name, value) -> head.append("$name: $value\r\n") }
        type?.let { head.append("Content-Type: $it\r\n") }
        head.append("Content-Length: ${body.size}\r\n\r\n")
        output.write(head.toString().toByteArray() + body)
        output.flush()
    }

    private fun dispatch(request: Request): Response {
        // A base URL ending in "/" before a path starting with one gives "//".
        val path = URLDecoder.decode(request.path.replace("+", "%2B"), "UTF-8").replace(Regex("/{2,}"), "/")
        val matching = routes.mapNotNull { route -> route.pattern.matchEntire(path)?.let { route to it } }
        val (route, match) = matching.firstOrNull { it.first.method == request.method }
            ?: return if (matching.isEmpty()) Response.error(404, mapOf("error" to "Not found: $path"))
            else Response.error(405, mapOf("error" to "Method not allowed"))
        request.params = route.names.zip(match.groupValues.drop(1)).toMap()
        return try {
            route.handler(request)
        } catch (e: HttpError) {
            Response.error(e.status, e.body)
        } catch (e: RuntimeException) {
            // A body or date that cannot be read is the request's fault; anything else is this server's.
            if (e !is JsonParseException && e !is DateTimeParseException && e !is NumberFormatException) e.printStackTrace()
            val status = if (e is JsonParseException || e is DateTimeParseException || e is NumberFormatException) 400 else 500
            Response.error(status, mapOf("error" to (e.message ?: e.javaClass.simpleName)))
        }
    }

    companion object {
        private val REASONS = mapOf(200 to "OK", 201 to "Created", 204 to "No Content", 400 to "Bad Request", 401 to "Unauthorized",
            403 to "Forbidden", 404 to "Not Found", 405 to "Method Not Allowed", 409 to "Conflict", 500 to "Internal Server Error")

        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 8080
            println("backend: listening at ${BackendServer().start(port)}")
        }
    }
}

/** Thrown by a handler to answer with this status and body. */
class HttpError(val status: Int, val body: Any) : RuntimeException(body.toString())

fun JsonElement?.str(): String? = if (this == null || isJsonNull) null else asString

private fun decodeQuery(raw: String, plusIsSpace: Boolean): Map<String, String> =
    raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val name = pair.substringBefore('=')
        val value = pair.substringAfter('=', "")
        fun decode(text: String) = URLDecoder.decode(if (plusIsSpace) text else text.replace("+", "%2B"), "UTF-8")
        decode(name) to decode(value)
    }
