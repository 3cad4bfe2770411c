/*
 * Stands for the app's API backend (the server behind NetApi and ReportApi), which can't be had: a
 * small HTTP server on 127.0.0.1 that answers every endpoint from the catalog it ships
 * (catalog.json), computing each answer from the request, and serves the audio, covers, lyrics and
 * news pages that the catalog's URLs point at. Tests and the start run it in-process; main runs it
 * alone.
 */
package apiserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * API calls are form-urlencoded POSTs to the NetApi paths (song/getSongList, ...); user calls take
 * the token of a login in the header "token". Every answer is {"code", "msg", "data"}: code 200
 * with the data, or a refusal code with its reason. The media paths answer the files themselves.
 */
object ApiServer {
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    private var running: Endpoints? = null

    /** The server's clock, which its currentTime answers; a test may set another. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    /** Starts the server on 127.0.0.1 at [port] (0 = a free port); returns http://127.0.0.1:PORT/. */
    @Synchronized
    fun start(port: Int = 0): String {
        check(server == null) { "ApiServer is already running" }
        val catalog = Catalog.load()
        val endpoints = Endpoints(catalog).also { running = it }
        val files = files(catalog)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val base = "http://127.0.0.1:${http.address.port}/"
        http.createContext("/") { exchange ->
            try {
                handle(exchange, base, endpoints, files)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        return base
    }

    /** The ad reports (path and fields) the running server has received. */
    fun adReports(): List<Pair<String, Map<String, String>>> =
        running?.let { synchronized(it) { it.adReports.toList() } }.orEmpty()

    /** Stops the server; the next start begins with no users, codes or feedback. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Runs the server alone, at the port of the system property apiserver.port (8080 when unset). */
    @JvmStatic
    fun main(args: Array<String>) {
        println("ApiServer: listening on " + start(System.getProperty("apiserver.port")?.toInt() ?: 8080))
    }

    /** Each media path of the catalog, with its content type and how to make its bytes. */
    private fun files(catalog: Catalog): Map<String, Pair<String, () -> ByteArray>> {
        val files = mutableMapOf<String, Pair<String, () -> ByteArray>>()
        val images = catalog.songs.map { it.cover } + catalog.menus.map { it.cover } +
            catalog.news.map { it.img } + catalog.videos.map { it.cover }
        images.forEach { path -> files[path] = "image/png" to { Media.png(path) } }
        catalog.songs.forEach { song ->
            files[song.audio] = "audio/wav" to { Media.wav(song) }
            files[song.lyric] = "text/plain; charset=utf-8" to { song.lrc.joinToString("\n").toByteArray() }
        }
        catalog.news.forEach { news ->
            files[news.link] = "text/html; charset=utf-8" to {
                "<html><head><meta charset=\"utf-8\"><title>${news.title}</title></head><body><h1>${news.title}</h1><p>${news.body}</p></body></html>"
                    .toByteArray()
            }
        }
        listOf("user_agreement" to "用户协议", "privacy_policy" to "隐私政策", "help" to "帮助", "extra_info" to "关于")
            .forEach { (name, title) ->
                files["page/$name.html"] = "text/html; charset=utf-8" to {
                    "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>".toByteArray()
                }
            }
        return files
    }

    private fun handle(
        exchange: HttpExchange,
        base: String,
        endpoints: Endpoints,
        files: Map<String, Pair<String, () -> ByteArray>>,
    ) {
        val path = exchange.requestURI.path.trimStart('/')
        files[path]?.let { (type, make) ->
            send(exchange, type, make())
            return
        }
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = form.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to
                URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val call = Call(params, exchange.requestHeaders.getFirst("token"), exchange.remoteAddress.address.hostAddress, base)
        val envelope = JsonObject()
        try {
            val data = synchronized(endpoints) { endpoints.answer(path, call) }
            envelope.addProperty("code", 200)
            envelope.addProperty("msg", "success")
            envelope.add("data", gson.toJsonTree(data))
        } catch (e: ApiError) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("msg", e.message)
            envelope.add("data", JsonNull.INSTANCE)
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
    }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
