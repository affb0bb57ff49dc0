// Part of the replacement server (stubs/server): reads web pages for the queries that look a page
// up (getProductInfoForUrl: its title and images; getGuideFromStructuredData: its schema.org HowTo
// or Recipe JSON-LD). Only pages on this machine can be reached here.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL

object WebPages {
    private fun fetch(url: String): String = try {
        val connection = URL(url).openConnection()
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        throw GqlError("Could not read $url: ${e.message}")
    }

    private fun meta(html: String, property: String): String? =
        Regex("<meta[^>]+(?:property|name)=[\"']$property[\"'][^>]*content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)

    private fun absolute(base: String, link: String) = URL(URL(base), link).toString()

    fun productInfo(url: String): Obj {
        val html = fetch(url)
        val name = meta(html, "og:title") ?: Regex("<title>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)?.trim()
        val images = (listOfNotNull(meta(html, "og:image")) + Regex("<img[^>]+src=[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE).findAll(html).map { it.groupValues[1] })
            .map { absolute(url, it) }.distinct()
        return Obj("ProductInfo", fields = mapOf("name" to { _ -> name }, "url" to { _ -> url }, "images" to { _ -> images }))
    }

    fun structuredGuide(url: String): Obj? {
        val html = fetch(url)
        val howTo = Regex("<script[^>]+application/ld\\+json[^>]*>(.*?)</script>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).findAll(html)
            .mapNotNull { runCatching { JsonParser.parseString(it.groupValues[1]) }.getOrNull() }
            .flatMap { flatten(it) }
            .firstOrNull { o -> typeOf(o).any { it == "HowTo" || it == "Recipe" } } ?: return null
        val steps = howTo.get("step") ?: howTo.get("recipeInstructions")
        val cards = steps?.let { flattenSteps(it) }.orEmpty().map { step ->
            val image = imageOf(step.get("image"))
            Obj("StructuredDataCard", fields = mapOf(
                "title" to { _ -> (step.get("text") ?: step.get("name"))?.asString },
                "mediaUrl" to { _ -> image?.let { absolute(url, it) } },
                "mediaType" to { _ -> if (image != null) "image" else null },
            ))
        }
        val products = listOf("supply", "tool", "recipeIngredient").flatMap { key ->
            howTo.get(key)?.let { e -> if (e.isJsonArray) e.asJsonArray.toList() else listOf(e) }.orEmpty()
        }.map { if (it.isJsonObject) it.asJsonObject.get("name")?.asString.orEmpty() else it.asString }
        return Obj("StructuredDataGuide", fields = mapOf(
            "title" to { _ -> howTo.get("name")?.asString },
            "coverUrl" to { _ -> imageOf(howTo.get("image"))?.let { absolute(url, it) } },
            "cards" to { _ -> cards },
            "products" to { _ -> products },
        ))
    }

    private fun typeOf(o: JsonObject): List<String> = o.get("@type")?.let { if (it.isJsonArray) it.asJsonArray.map { t -> t.asString } else listOf(it.asString) }.orEmpty()

    private fun flatten(e: JsonElement): List<JsonObject> = when {
        e.isJsonArray -> e.asJsonArray.flatMap { flatten(it) }
        e.isJsonObject -> listOf(e.asJsonObject) + (e.asJsonObject.get("@graph")?.let { flatten(it) }.orEmpty())
        else -> emptyList()
    }

    private fun flattenSteps(e: JsonElement): List<JsonObject> = when {
        e.isJsonArray -> (e as JsonArray).flatMap { flattenSteps(it) }
        e.isJsonObject && e.asJsonObject.has("itemListElement") -> flattenSteps(e.asJsonObject.get("itemListElement"))
        e.isJsonObject -> listOf(e.asJsonObject)
        e.isJsonPrimitive -> listOf(JsonObject().apply { addProperty("text", e.asString) })
        else -> emptyList()
    }

    private fun imageOf(e: JsonElement?): String? = when {
        e == null || e.isJsonNull -> null
        e.isJsonArray -> e.asJsonArray.firstOrNull()?.let { imageOf(it) }
        e.isJsonObject -> e.asJsonObject.get("url")?.asString
        else -> e.asString
    }
}
