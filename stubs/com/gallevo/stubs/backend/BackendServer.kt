// Stand-in for the Gallevo backend and the Google Directions API, which can't be had here: a small
// local HTTP server (the JDK's com.sun.net.httpserver) that answers the app's Retrofit services
// from its own data (BackendData) and from what the app sent it.
package com.gallevo.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request as the endpoints see it. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Headers,
    val body: ByteArray,
    /** This server's own address as the client reached it, e.g. http://127.0.0.1:5000/ */
    val serverUrl: String,
    /** The {name} parts of the route's pattern. */
    val pathParams: Map<String, String>,
) {
    fun header(name: String): String? = headers.getFirst(name)
    fun bodyText(): String = String(body, Charsets.UTF_8)
}

class Reply(val status: Int, val contentType: String, val body: ByteArray) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()
        fun json(status: Int, json: JsonElement) =
            Reply(status, "application/json; charset=utf-8", gson.toJson(json).toByteArray(Charsets.UTF_8))
        fun json(status: Int, vararg fields: Pair<String, Any?>) = json(status, jsonOf(*fields))
        fun error(status: Int, message: String) = json(status, "success" to false, "error" to message)
    }
}

fun jsonOf(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((name, value) in fields) when (value) {
        null -> add(name, null)
        is JsonElement -> add(name, value)
        is Boolean -> addProperty(name, value)
        is Number -> addProperty(name, value)
        else -> addProperty(name, value.toString())
    }
}

/**
 * A route's pattern is matched against the end of the request path, so it answers under any base
 * path the app puts before it (e.g. https://api…/v3/ or https://maps…/maps/). {name} matches one
 * path segment.
 */
class Route(val method: String, pattern: String, val handle: (Request) -> Reply) {
    private val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    private val regex = Regex("^(?:/.*)?/" + pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) } + "$")
    fun match(path: String): Map<String, String>? =
        regex.find(path)?.groupValues?.drop(1)?.let { names.zip(it).toMap() }
}

class BackendServer(val data: BackendData = BackendData.load()) {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val received = ConcurrentHashMap<String, MutableList<String>>()

    /**
     * Every endpoint, grouped by the service the app calls. SDK endpoints (key check, config,
     * log and debug uploads) go in a further group here.
     */
    private val routes: List<Route> =
        AuthEndpoints(this).routes + DriverEndpoints(this).routes + DirectionsEndpoint().routes + SdkEndpoints(this).routes

    /** The bound port; 0 until start. */
    var port: Int = 0
        private set

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /**
     * Binds 127.0.0.1 on [port] (0 picks a free one) and starts answering; returns the bound
     * port. Also sets the system property backend.url to [baseUrl] for the app to read.
     */
    @JvmOverloads
    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = pool
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        http.start()
        server = http
        executor = pool
        this.port = http.address.port
        System.setProperty(URL_PROPERTY, baseUrl)
        return this.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /**
     * What the app uploaded to [path] (e.g. "v2/upload_file/priors/nw-1001/dvp_prior_prob_v1.json"
     * or "v1/transit_detection"), oldest first, as text. A leading slash is optional.
     */
    fun uploads(path: String): List<String> = received["/" + path.trimStart('/')]?.toList() ?: emptyList()

    internal fun keep(path: String, body: String) {
        received.computeIfAbsent("/" + path.trimStart('/')) { CopyOnWriteArrayList() }.add(body)
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val found = routes.firstNotNullOfOrNull { route -> route.match(path)?.let { route to it } }
            when {
                found == null -> Reply.error(404, "no such endpoint: $path")
                found.first.method != exchange.requestMethod -> Reply.error(405, "use ${found.first.method}")
                else -> found.first.handle(
                    Request(
                        exchange.requestMethod, path, parseQuery(exchange.requestURI.rawQuery),
                        exchange.requestHeaders, exchange.requestBody.readBytes(),
                        "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port") + "/",
                        found.second.mapValues { URLDecoder.decode(it.value, "UTF-8") },
                    )
                )
            }
        } catch (e: Exception) {
            Reply.error(500, e.toString())
        }
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
            val (name, value) = (part.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        /** Set by start to the server's base URL. */
        const val URL_PROPERTY = "backend.url"

        /** Runs the server alone: `BackendServer [port]` (default 8080); the data file as in BackendData.load. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer()
            server.start(args.firstOrNull()?.toInt() ?: 8080)
            println("Backend stand-in answering at ${server.baseUrl} (data: ${System.getProperty(BackendData.PROPERTY) ?: BackendData.DEFAULT_PATH})")
            Thread.currentThread().join()
        }
    }
}
