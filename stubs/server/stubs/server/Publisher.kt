// Part of the replacement server (stubs/server): createOrUpdateGuide, which stores the guide the
// app sends (LocalGuideInput: cards, media, products, places, theme, tags) and publishes it.
package stubs.server

import java.time.Instant

class Publisher(private val store: Store) {

    @Suppress("UNCHECKED_CAST")
    fun publish(me: Person, input: Map<String, Any?>): Guide {
        val title = input["title"]?.toString()?.trim().orEmpty()
        if (title.isEmpty()) throw GqlError("A guide needs a title")
        val localId = input["localId"]?.toString()
        val guide = input["id"]?.toString()?.let { id ->
            store.guides[id]?.also { if (it.personId != me.id) throw GqlError("Not allowed") } ?: throw GqlError("Guide not found")
        } ?: store.guides.values.firstOrNull { localId != null && it.personId == me.id && it.localId == localId } ?: store.addGuide(me.id)
        val cardInputs = (input["cards"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>() +
            (input["steps"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>().map { it + ("type" to (it["type"] ?: "step")) }
        val cards = cardInputs.mapIndexed { index, c -> card(me, c, index) }
        guide.localId = localId ?: guide.localId
        guide.title = title
        guide.cards = cards
        if (input.containsKey("link")) guide.link = input["link"]?.toString()
        (input["style"] as? Map<String, Any?>)?.let { guide.styleColor = it["color"]?.toString() }
        if (input.containsKey("finishedProductMedia")) guide.finishedProductMedia = (input["finishedProductMedia"] as? List<*>).orEmpty().mapNotNull { media(store, it as? Map<String, Any?>) }
        if (input.containsKey("coverVideoMedia")) guide.coverVideoMedia = media(store, input["coverVideoMedia"] as? Map<String, Any?>)
        if (input.containsKey("musicUrl")) guide.musicUrl = input["musicUrl"]?.toString()
        if (input.containsKey("practice")) guide.practice = input["practice"] as? Boolean
        if (input.containsKey("theme")) guide.theme = input["theme"] as? Map<String, Any?>
        if (input.containsKey("tags")) guide.tags = (input["tags"] as? List<*>).orEmpty().mapNotNull { it?.toString()?.trim()?.removePrefix("#")?.lowercase()?.takeIf { t -> t.isNotEmpty() } }.distinct()
        if (input.containsKey("emoji")) guide.emoji = input["emoji"]?.toString()
        if (input.containsKey("includeProductsInExport")) guide.includeProductsInExport = input["includeProductsInExport"] as? Boolean
        if (!guide.published) {
            guide.published = true
            guide.publishedAt = Instant.now()
        }
        return guide
    }

    @Suppress("UNCHECKED_CAST")
    private fun card(me: Person, input: Map<String, Any?>, index: Int): Card {
        val type = input["type"]?.toString() ?: throw GqlError("A card needs a type")
        return Card(input["id"]?.toString() ?: store.nextId(), type, (input["orderno"] as? Number)?.toInt() ?: index).apply {
            title = input["title"]?.toString()
            markup = input["markup"]?.toString()
            media = media(store, input["media"] as? Map<String, Any?>)
            linkedGuideId = input["linkedGuideId"]?.toString()?.also { if (!store.guides.containsKey(it)) throw GqlError("Linked guide $it not found") }
            audioDisabled = input["audioDisabled"] as? Boolean
            productInstances = (input["productInstances"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>().map { p ->
                val productId = p["productId"]?.toString()
                val product = store.products[productId] ?: throw GqlError("Product $productId not found")
                if (product.ownerId != me.id) throw GqlError("Product $productId is not yours")
                ProductInstance(product.id, p["description"]?.toString(), p["quantity"]?.toString(), p["unit"]?.toString(),
                    (p["textStart"] as? Number)?.toInt(), (p["textLength"] as? Number)?.toInt())
            }
            place = (input["place"] as? Map<String, Any?>)?.let { p ->
                val googlePlaceId = p["googlePlaceId"]?.toString()
                (p["id"]?.toString()?.let { store.places[it] } ?: store.places.values.firstOrNull { googlePlaceId != null && it.googlePlaceId == googlePlaceId })
                    ?: Place(store.nextId(), googlePlaceId, p["name"]?.toString(), (p["latitude"] as? Number)?.toDouble(), (p["longitude"] as? Number)?.toDouble())
                        .also { store.places[it.id] = it }
            }
        }
    }

    companion object {
        /** A media input; one the app uploaded has no key but its secure_url, which ends with the uploaded file's name. */
        fun media(store: Store, input: Map<String, Any?>?): Media? = input?.let {
            val uploaded = it["secure_url"]?.toString()?.substringAfterLast('/')?.let { name -> synchronized(store.files) { store.files.keys.firstOrNull { k -> k.endsWith("/$name") } } }
            Media(it["id"]?.toString() ?: store.nextId(), it["key"]?.let { _ -> it["bucket"]?.toString() } ?: uploaded?.substringBefore('/') ?: it["bucket"]?.toString(),
                it["key"]?.toString() ?: uploaded?.substringAfter('/'), it["type"]?.toString(), it["hasAudio"] as? Boolean)
        }
    }
}
