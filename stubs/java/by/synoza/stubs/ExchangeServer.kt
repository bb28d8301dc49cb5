/*
 * Stand-in for the company's exchange server, which can't be had here: a small working replacement
 * on this machine, serving token/create, exchange/pull, exchange/ack and exchange/push/one|many
 * over HTTP (the JDK's HttpServer) for the app's Retrofit services. Users and their orders come
 * from exchange-data.json.
 */
package by.synoza.stubs

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ExchangeServer private constructor(private val data: JsonNode, port: Int) {

    private val mapper = ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
        .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val tokens = mutableMapOf<String, JsonNode>()

    /** Ids of the orders that were acknowledged, which are no longer pulled. */
    val acknowledged = mutableSetOf<Long>()

    /** The fiscalized orders that were pushed, as they came. */
    val pushed = mutableListOf<JsonNode>()

    /** The paths that were asked for, in order. */
    val paths = mutableListOf<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun shutdown() = server.stop(0)

    /** Forgets every token it handed out, as after a restart: each is then answered 401. */
    @Synchronized
    fun forgetTokens() = tokens.clear()

    private class Response(val code: Int, val type: String = "application/json", val body: String = "")

    private fun handle(exchange: HttpExchange) {
        val response = synchronized(this) { dispatch(exchange) }
        val bytes = response.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", response.type)
        exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(request: HttpExchange): Response {
        val path = request.requestURI.path
        val authorization = request.requestHeaders.getFirst("Authorization").orEmpty()
        val body = String(request.requestBody.readBytes())
        paths.add(path)
        if (path == "/token/create" && request.requestMethod == "POST") return createToken(authorization)
        if (path.startsWith("/logo/")) return logo(path.removePrefix("/logo/").removeSuffix(".svg").toLong())
        val user = tokens[authorization.removePrefix("Bearer ")] ?: return Response(401)
        return when ("${request.requestMethod} $path") {
            "GET /exchange/pull" -> json(pull(user))
            "POST /exchange/ack" -> {
                mapper.readTree(body).forEach { acknowledged.add(it.asLong()) }
                Response(200)
            }
            "POST /exchange/push/one" -> push(listOf(mapper.readTree(body)))
            "POST /exchange/push/many" -> push(mapper.readTree(body).toList())
            else -> Response(404)
        }
    }

    private fun createToken(authorization: String): Response {
        val basic = authorization.removePrefix("Basic ")
        val credentials = runCatching { String(Base64.getDecoder().decode(basic)) }.getOrDefault("")
        val user = data["users"].firstOrNull {
            credentials == "${it["login"].asText()}:${it["password"].asText()}"
        } ?: return Response(401)
        val claims = mapper.createObjectNode()
            .put("user_id", user["id"].asLong())
            .put("company_id", user["company"]["id"].asInt())
            .put("name", user["name"].asText())
        claims.putObject("branding")
            .put("logo", "${baseUrl}logo/${user["id"].asLong()}.svg")
            .set<JsonNode>("colors", user["colors"])
        val token = jwt(claims)
        tokens[token] = user
        return json(mapper.createObjectNode().put("token", token).put("expires_in", 3600))
    }

    private fun jwt(claims: ObjectNode): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString(mapper.writeValueAsBytes(claims))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    private fun logo(userId: Long): Response {
        val user = data["users"].firstOrNull { it["id"].asLong() == userId } ?: return Response(404)
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="96" height="96">""" +
            """<circle cx="48" cy="48" r="44" fill="${user["colors"]["button"].asText()}"/></svg>"""
        return Response(200, "image/svg+xml", svg)
    }

    /** The user's orders not yet acknowledged, each with its user, company and sums filled in. */
    private fun pull(user: JsonNode): ArrayNode {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
        val orders = mapper.createArrayNode()
        data["orders"].filter { it["user_id"].asLong() == user["id"].asLong() && it["id"].asLong() !in acknowledged }
            .forEach { source ->
                val order = source.deepCopy<ObjectNode>()
                var subtotal = BigDecimal.ZERO
                var productsDiscount = BigDecimal.ZERO
                (order["products"] as ArrayNode).forEach {
                    val product = it as ObjectNode
                    val sum = BigDecimal(product["quantity"].asText()).multiply(BigDecimal(product["price"].asText()))
                    val discount = BigDecimal(product["discount"].asText())
                    product.put("subtotal", sum).put("total", sum.subtract(discount))
                    subtotal += sum
                    productsDiscount += discount
                }
                val discount = productsDiscount + BigDecimal(order["discount"].asText())
                order.put("subtotal", subtotal).put("total", subtotal.subtract(discount))
                order.put("company_id", user["company"]["id"].asInt()).set<JsonNode>("company", user["company"])
                order.putObject("user").put("id", user["id"].asLong()).put("company_id", user["company"]["id"].asInt())
                    .put("login", user["login"].asText()).put("name", user["name"].asText())
                order.put("date_pulled", now).putNull("fiscalized_order")
                orders.add(order)
            }
        return orders
    }

    private fun push(orders: List<JsonNode>): Response {
        pushed.addAll(orders)
        return json(mapper.createObjectNode().put("accepted", orders.size))
    }

    private fun json(node: JsonNode) = Response(200, body = mapper.writeValueAsString(node))

    companion object {
        /** Starts on the given port, or on a free one with 0. */
        fun start(port: Int = 0): ExchangeServer {
            val data = ObjectMapper().readTree(ExchangeServer::class.java.getResource("/exchange-data.json"))
            return ExchangeServer(data, port).apply {
                server.createContext("/") { handle(it) }
                server.start()
            }
        }
    }
}
