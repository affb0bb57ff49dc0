// The replacement server (stubs/server) for the app's own servers, which can't be had here. One
// HTTP server on 127.0.0.1 answers, under one base URL:
//   POST /api (also /graphql)        the GraphQL API (Schema), from the documents the app sends
//   POST /token, /signup, /forgot, /checkPersonField, /token/via/{platform}   the REST API
//   POST /metrics/send (also /send)  the metrics API
//   PUT|GET|HEAD /s3/{bucket}/{key}  media storage (the S3 transfer stand-in uploads here)
//   GET /cloudinary/{cloud}/{type}/upload/.../s3/{name}, /uploads/public/{name},
//       /images/[WxH/]{name}          the media delivery paths, read from the same storage
//   GET /music/{name}.mp3, /effects/{name}.gif   the songs of the music catalogue and the overlay effects'
//       GIFs: the server's own, made by ffmpeg when first asked (a tone, a test pattern) and kept
//   GET /remote-config               the values the remote config stand-in fetches
//   GET /places/autocomplete?input=, /places/details?placeId=   places, for the Places stand-in
//   GET /graph/{version}/me?access_token=   the Facebook Graph profile of a seeded platform account
//       (the sign-in stand-in, SignIn.kt, routes the Facebook SDK's Graph requests here)
// Tests start it (start() gives its URL and sets the system property valrivel.server.url),
// seed it through its store (seedUser, seedGuide, store) and stop it.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.Executors

class ReplacementServer {
    val store = Store()
    private var server: HttpServer? = null
    private val gson = GsonBuilder().serializeNulls().create()
    lateinit var url: String
        private set

    fun start(): URL {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "replacement-server").apply { isDaemon = true } }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}"
        System.setProperty(PROPERTY, url)
        return URL(url)
    }

    fun stop() {
        server?.stop(0)
        server = null
        if (System.getProperty(PROPERTY) == url) System.clearProperty(PROPERTY)
    }

    /** A person who can sign in with this email (or username) and password; gives their token. */
    fun seedUser(email: String, username: String, name: String = username, password: String = "password1"): Pair<Person, String> = synchronized(store) {
        val person = store.addPerson(email, username, name, password)
        person to store.issueToken(person)
    }

    /** A published guide of the given person, as createOrUpdateGuide would store it. */
    fun seedGuide(person: Person, title: String, tags: List<String> = emptyList(), cards: List<Map<String, Any?>> = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title))): Guide =
        synchronized(store) { Publisher(store).publish(person, mapOf("title" to title, "tags" to tags, "cards" to cards)) }

    /** An account of an outside sign-in service whose token this server accepts (see SignIn.kt). */
    fun seedPlatformAccount(platform: String, name: String, email: String): PlatformAccount = synchronized(store) {
        PlatformAccount(platform, "$platform-${store.nextId()}", UUID.randomUUID().toString(), name, email).also {
            store.platformAccounts.getOrPut(platform) { HashMap() }[it.id] = it.token
            store.platformProfiles[it.token] = it
        }
    }

    /** Runs one GraphQL document as the holder of the token would (null: signed out). */
    fun graphQl(query: String, variables: Map<String, Any?> = emptyMap(), token: String? = null): Map<String, Any?> = synchronized(store) {
        val me = token?.let { store.tokens[it] }?.let { store.people[it] }
        val schema = Schema(store, me, url)
        try {
            GqlExecutor(GqlParser(query).parseDocument(), variables).execute(schema::root, null)
        } catch (e: GqlError) {
            mapOf("errors" to listOf(mapOf("message" to e.message)))
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes()
        try {
            when {
                method == "POST" && (path == "/api" || path == "/graphql") -> graphQlRequest(exchange, body)
                method == "POST" && path in setOf("/token", "/signup", "/forgot", "/checkPersonField") || path.startsWith("/token/via/") ->
                    synchronized(store) { Rest(store).handle(path, json(body)) }.let { (code, answer) -> send(exchange, code, answer) }
                method == "POST" && (path == "/metrics/send" || path == "/send") -> metrics(exchange, body)
                path.startsWith("/s3/") -> storage(exchange, method, decode(path.removePrefix("/s3/")), body)
                method in setOf("GET", "HEAD") && path.startsWith("/cloudinary/") && path.contains("/s3/") ->
                    file(exchange, method, "public/" + decode(path.substringAfterLast("/s3/")))
                method in setOf("GET", "HEAD") && path.startsWith("/uploads/") -> file(exchange, method, decode(path.removePrefix("/uploads/")))
                method in setOf("GET", "HEAD") && path.startsWith("/images/") -> image(exchange, method, decode(path.substringAfterLast('/')))
                method in setOf("GET", "HEAD") && (path.startsWith("/music/") || path.startsWith("/effects/")) -> made(exchange, method, decode(path.removePrefix("/")))
                method == "GET" && path == "/remote-config" -> send(exchange, 200, synchronized(store) { LinkedHashMap(store.remoteConfig) })
                method == "GET" && path.startsWith("/graph/") -> graph(exchange, path, query(exchange))
                method == "GET" && path.startsWith("/places/") -> send(exchange, 200, synchronized(store) { places(path, query(exchange)) })
                else -> send(exchange, 404, mapOf("msg" to "No route for $method $path", "err" to "GENERIC_ERROR"))
            }
        } catch (e: Exception) {
            send(exchange, 500, mapOf("msg" to e.toString(), "err" to "GENERIC_ERROR"))
        }
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

    private fun json(body: ByteArray): Map<String, Any?> =
        normalize(gson.fromJson<Map<String, Any?>>(body.toString(Charsets.UTF_8), object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap<String, Any?>()) as Map<String, Any?>

    /** Gson reads every JSON number as a Double; whole ones become Int (or Long) as GraphQL has them. */
    private fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && value in Int.MIN_VALUE.toDouble()..Int.MAX_VALUE.toDouble()) value.toInt() else if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value) }
        is List<*> -> value.map { normalize(it) }
        else -> value
    }

    private fun send(exchange: HttpExchange, code: Int, answer: Any?) {
        val bytes = if (answer == null) ByteArray(0) else gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun token(exchange: HttpExchange): String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    @Suppress("UNCHECKED_CAST")
    private fun graphQlRequest(exchange: HttpExchange, body: ByteArray) {
        val request = json(body)
        val token = token(exchange)
        if (token != null && synchronized(store) { !store.tokens.containsKey(token) }) {
            send(exchange, 401, mapOf("errors" to listOf(mapOf("message" to "Invalid token"))))
            return
        }
        val query = request["query"] as? String
        val answer = if (query == null) {
            mapOf("errors" to listOf(mapOf("message" to "PersistedQueryNotSupported")))
        } else synchronized(store) {
            val me = token?.let { store.tokens[it] }?.let { store.people[it] }
            try {
                GqlExecutor(GqlParser(query).parseDocument(), request["variables"] as? Map<String, Any?> ?: emptyMap())
                    .execute(Schema(store, me, url)::root, request["operationName"] as? String)
            } catch (e: GqlError) {
                mapOf("errors" to listOf(mapOf("message" to e.message)))
            }
        }
        send(exchange, 200, answer)
    }

    @Suppress("UNCHECKED_CAST")
    private fun metrics(exchange: HttpExchange, body: ByteArray) {
        val request = json(body)
        val token = request["token"] as? String
        synchronized(store) {
            val personId = store.tokens[token]
            if (personId == null) {
                send(exchange, 401, mapOf("msg" to "Invalid token", "err" to "GENERIC_ERROR")); return
            }
            val event = request["event"] as? Map<String, Any?> ?: emptyMap()
            store.metrics += MetricsEvent(token, event, Instant.now())
            val type = event["eventType"]?.toString().orEmpty().lowercase()
            val objectId = event["objectId"]?.toString()
            if (objectId != null && objectId != personId && type.contains("view")) {
                when {
                    type.contains("shop") -> store.shopViews.getOrPut(objectId) { mutableListOf() }.add(Instant.now())
                    event["objectType"] == "person" -> store.profileViews.getOrPut(objectId) { mutableListOf() }.add(Instant.now())
                }
            }
        }
        send(exchange, 200, null)
    }

    private fun storage(exchange: HttpExchange, method: String, bucketAndKey: String, body: ByteArray) {
        if (method == "PUT") {
            if (!bucketAndKey.contains('/')) return send(exchange, 400, mapOf("msg" to "Key missing", "err" to "GENERIC_ERROR"))
            synchronized(store.files) { store.files[bucketAndKey] = StoredFile(body, exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") }
            send(exchange, 200, null)
        } else {
            file(exchange, method, bucketAndKey.substringAfter('/'), bucketAndKey.substringBefore('/'))
        }
    }

    private fun find(key: String, bucket: String? = null): StoredFile? = synchronized(store.files) {
        if (bucket != null) store.files["$bucket/$key"] else store.files.entries.firstOrNull { it.key.substringAfter('/') == key }?.value
    }

    private fun file(exchange: HttpExchange, method: String, key: String, bucket: String? = null) {
        val stored = find(key, bucket) ?: return send(exchange, 404, mapOf("msg" to "No such object $key", "err" to "GENERIC_ERROR"))
        sendFile(exchange, method, stored)
    }

    private fun sendFile(exchange: HttpExchange, method: String, stored: StoredFile) {
        exchange.responseHeaders.add("Content-Type", stored.contentType)
        if (method == "HEAD") {
            exchange.responseHeaders.add("Content-Length", stored.bytes.size.toString())
            exchange.sendResponseHeaders(200, -1)
        } else {
            exchange.sendResponseHeaders(200, if (stored.bytes.isEmpty()) -1 else stored.bytes.size.toLong())
            exchange.responseBody.write(stored.bytes)
        }
    }

    /** An image by file name; "<video key>.jpg" is the first frame of that video, made by ffmpeg. */
    private fun image(exchange: HttpExchange, method: String, name: String) {
        val stored = synchronized(store.files) { store.files.entries.firstOrNull { it.key.substringAfterLast('/') == name }?.value }
            ?: find(name)
            ?: synchronized(store.files) { store.files.entries.firstOrNull { name.endsWith(".jpg") && it.key.substringAfterLast('/') == name.removeSuffix(".jpg") }?.value }
                ?.let { video -> firstFrame(video)?.also { frame -> synchronized(store.files) { store.files["images/$name"] = frame } } }
            ?: return send(exchange, 404, mapOf("msg" to "No such image $name", "err" to "GENERIC_ERROR"))
        sendFile(exchange, method, stored)
    }

    private fun firstFrame(video: StoredFile): StoredFile? {
        val input = File.createTempFile("video", ".bin")
        return try {
            input.writeBytes(video.bytes)
            ffmpeg(listOf("-i", input.path, "-frames:v", "1"), ".jpg", "image/jpeg")
        } finally {
            input.delete()
        }
    }

    /** A song (a tone of its own per name) or an effect GIF (a test pattern) under [key], made when first asked. */
    private fun made(exchange: HttpExchange, method: String, key: String) {
        val tone = 220 + Math.floorMod(key.hashCode(), 660)
        val stored = synchronized(store.files) { store.files[key] } ?: when {
            key.startsWith("music/") && key.endsWith(".mp3") -> ffmpeg(listOf("-f", "lavfi", "-i", "sine=frequency=$tone:duration=5", "-c:a", "libmp3lame", "-b:a", "32k"), ".mp3", "audio/mpeg")
            key.startsWith("effects/") && key.endsWith(".gif") -> ffmpeg(listOf("-f", "lavfi", "-i", "testsrc=size=72x128:rate=5:duration=1"), ".gif", "image/gif")
            else -> null
        }?.also { synchronized(store.files) { store.files[key] = it } }
            ?: return send(exchange, 404, mapOf("msg" to "No such file $key", "err" to "GENERIC_ERROR"))
        sendFile(exchange, method, stored)
    }

    /** Runs ffmpeg with [arguments] into a file ending in [suffix]; gives what it wrote as [type], or null when it fails. */
    private fun ffmpeg(arguments: List<String>, suffix: String, type: String): StoredFile? {
        val output = File.createTempFile("made", suffix)
        return try {
            val process = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + arguments + output.path).redirectErrorStream(true).start()
            process.inputStream.readBytes()
            if (process.waitFor() == 0 && output.length() > 0) StoredFile(output.readBytes(), type) else null
        } finally {
            output.delete()
        }
    }

    /** The Graph API's "me" for the token's platform account; any other token or path is a Graph error. */
    private fun graph(exchange: HttpExchange, path: String, params: Map<String, String>) {
        val account = synchronized(store) { store.platformProfiles[params["access_token"]] }?.takeIf { it.platform == "facebook" }
        when {
            account == null -> send(exchange, 400, mapOf("error" to mapOf("message" to "Invalid OAuth access token.", "type" to "OAuthException", "code" to 190)))
            !path.endsWith("/me") -> send(exchange, 400, mapOf("error" to mapOf("message" to "Unsupported request $path", "type" to "GraphMethodException", "code" to 100)))
            else -> {
                val fields = params["fields"]?.split(',')?.map { it.substringBefore('.') }?.toSet() ?: setOf("id", "name")
                send(exchange, 200, mapOf("id" to account.id, "name" to account.name, "email" to account.email).filterKeys { it in fields || it == "id" })
            }
        }
    }

    private fun places(path: String, params: Map<String, String>): Any? = when (path) {
        "/places/autocomplete" -> {
            val text = params["input"].orEmpty().lowercase()
            store.places.values.filter { it.name.orEmpty().lowercase().contains(text) }.map { mapOf("placeId" to (it.googlePlaceId ?: it.id), "name" to it.name) }
        }
        "/places/details" -> store.places.values.firstOrNull { it.googlePlaceId == params["placeId"] || it.id == params["placeId"] }?.let { p ->
            val photos = store.guides.values.flatMap { g -> g.cards.filter { it.place?.id == p.id }.mapNotNull { it.media?.key } }
            mapOf("placeId" to (p.googlePlaceId ?: p.id), "name" to p.name, "latitude" to p.latitude, "longitude" to p.longitude, "photos" to photos)
        }
        else -> null
    }

    companion object {
        const val PROPERTY = "valrivel.server.url"
    }
}
