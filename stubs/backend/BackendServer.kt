// Stands in for the app's HTTP backends (listing search, accounts, favorites, saved searches, leads,
// recommendations, suggestions, glossary and filter rules, mortgage, scheduling, negotiation, the
// analytics endpoints), which cannot be had here: a small server on this machine over the JDK's
// com.sun.net.httpserver. Every backend answers under the path of its documented address, so one
// host serves them all. Its data are the made-up listings of listings.json beside this file and the
// bundled JSON files of src/main/resources; what the program sends is kept in memory.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.format.DateTimeParseException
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
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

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
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool()
        http.executor = pool
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        executor = pool
        return "http://localhost:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            method = exchange.requestMethod,
            path = uri.rawPath,
            query = decodeQuery(uri.rawQuery.orEmpty(), plusIsSpace = false),
            headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            baseUrl = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "localhost:${server?.address?.port}") + "/",
        )
        // Handlers share the data and the accounts, so one request runs at a time.
        val response = synchronized(this) {
            request.account = accounts.byToken(request.headers["authorization"])
            dispatch(request)
        }
        println("backend: ${request.method} ${uri} -> ${response.status}")
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        when (val body = response.body) {
            null -> exchange.sendResponseHeaders(response.status, -1)
            is ByteArray -> send(exchange, response.status, "image/png", body)
            else -> send(exchange, response.status, "application/json; charset=utf-8", (body as? String ?: gson.toJson(body)).toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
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
