/*
 * Stand-in for the app's own servers (core api v3/v4, auth, places, cargo, payment gateway), which
 * can't be had: one HTTP server on a free port of this machine that answers every call the app's
 * Retrofit services and Volley requests make, in the app's JSON shapes, from the in-memory Store
 * seeded from stub-data.json. The app reaches it through its dev setting (build name "Lanlatix Dev"
 * and DSharedPref.localHostUrl set to url): the interceptor and VolleyApiClient keep each request's
 * path and swap its host, so the version prefix ("/api/v3/", "/v1/", ...) is dropped here and the
 * rest of the path picks the route (Routes.kt).
 *
 * An error is answered as the app's code reads it (LanlatixApiWrapper, ResponseUtils): the HTTP
 * status with {"error": message} and, for some refusals, "error_code".
 *
 * main starts it and prints its URL; tests use start and stop.
 */
package com.lanlatix.stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(val store: Store = Store.seeded()) {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val routes = Routes(store)

    val url: String
        get() {
            val address = server!!.address
            val host = address.address.hostAddress.let { if (address.address is Inet6Address) "[$it]" else it }
            return "http://$host:${address.port}"
        }

    /** Binds the loopback interface on the given port (0: any free port) and returns the URL. */
    fun start(port: Int = 0): String {
        val pool = Executors.newFixedThreadPool(8)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            executor = pool
            start()
        }
        executor = pool
        return url
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            routes.dispatch(readCall(exchange))
        } catch (e: ApiException) {
            Reply(e.status, JsonObject().apply {
                addProperty("error", e.message)
                e.code?.let { addProperty("error_code", it) }
            })
        } catch (e: Exception) {
            Reply(500, JsonObject().apply { addProperty("error", e.toString()) })
        }
        val bytes = reply.bytes ?: reply.body?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        if (bytes == null || bytes.isEmpty()) {
            exchange.sendResponseHeaders(if (reply.status == 200) 204 else reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun readCall(exchange: HttpExchange): Call {
        val uri = exchange.requestURI
        val path = uri.rawPath.removePrefix("/").replace(VERSION_PREFIX, "").removeSuffix("/")
        val raw = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        var json: JsonElement? = null
        var form: Map<String, List<String>> = emptyMap()
        when {
            type.startsWith("multipart/form-data") -> form = parseMultipart(raw, type.substringAfter("boundary=").trim('"'))
            type.startsWith("application/x-www-form-urlencoded") -> form = parseQuery(String(raw))
            raw.isNotEmpty() -> json = runCatching { JsonParser.parseString(String(raw)) }.getOrNull()
        }
        return Call(
            method = exchange.requestMethod,
            path = URLDecoder.decode(path, "UTF-8"),
            query = parseQuery(uri.rawQuery.orEmpty()),
            headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
            json = json,
            form = form,
            raw = raw
        )
    }

    companion object {
        private val VERSION_PREFIX = Regex("^(api/)?v\\d+/")
        val gson = GsonBuilder().serializeNulls().create()

        fun parseQuery(query: String): Map<String, List<String>> = query.split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .groupBy({ URLDecoder.decode(it.first, "UTF-8") }, { URLDecoder.decode(it.second, "UTF-8") })

        /** Text parts only; a file part keeps its name with an empty value. */
        private fun parseMultipart(raw: ByteArray, boundary: String): Map<String, List<String>> =
            String(raw, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
                val value = if ("filename=" in part) "" else part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                name to String(value.toByteArray(Charsets.ISO_8859_1))
            }.groupBy({ it.first }, { it.second })

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer()
            println("Replacement server at " + server.start(args.firstOrNull()?.toInt() ?: 0))
            println("Point the app at it: DSharedPref.localHostUrl = that URL, in the \"Lanlatix Dev\" build. Ctrl-C stops it.")
            Thread.currentThread().join()
        }
    }
}

/** One request, its path already without the version prefix. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val json: JsonElement?,
    val form: Map<String, List<String>>,
    val raw: ByteArray,
    var vars: Map<String, String> = emptyMap()
) {
    val body: JsonObject get() = json as? JsonObject ?: JsonObject()

    /** A token as the app sends it: bare, or after "Bearer " for the cargo server. */
    val token: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

    /** A value from the JSON body, a form field or the query, in that order. */
    fun param(name: String): String? {
        val element = body.get(name)
        if (element != null && !element.isJsonNull) return if (element.isJsonPrimitive) element.asString else element.toString()
        return (form[name] ?: query[name])?.firstOrNull()?.takeIf { it.isNotEmpty() }
    }

    fun require(name: String): String = param(name) ?: throw ApiException(400, "$name is required")

    fun int(name: String): Int? = param(name)?.toDoubleOrNull()?.toInt()
    fun double(name: String): Double? = param(name)?.toDoubleOrNull()
    fun bool(name: String): Boolean? = param(name)?.toBooleanStrictOrNull()

    /** A repeated query key, given as "key[]" or "key". */
    fun list(name: String): List<String> = query["$name[]"] ?: query[name] ?: form["$name[]"] ?: emptyList()

    fun path(name: String): String = vars.getValue(name)
}

class Reply(
    val status: Int,
    val body: JsonElement?,
    val bytes: ByteArray? = null,
    val contentType: String = "application/json; charset=utf-8"
)

class ApiException(val status: Int, message: String, val code: Int? = null) : RuntimeException(message)
