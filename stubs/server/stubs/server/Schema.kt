// Part of the replacement server (stubs/server): the GraphQL schema the app's operation documents
// ask for (app/graphql), resolved against the Store. Queries read the store, mutations change it;
// "me" is the person whose token came with the request.
package stubs.server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.DayOfWeek

private typealias Args = Map<String, Any?>

/** An object type whose fields are given as a map of resolvers. */
open class Obj(override val typename: String, override val interfaces: Set<String> = emptySet(), private val fields: Map<String, (Args) -> Any?>) : GqlObject {
    override fun field(name: String, args: Args): Any? =
        (fields[name] ?: throw GqlError("Cannot query field \"$name\" on type \"$typename\".")).invoke(args)
}

/**
 * Any argument is turned into its text here, so an Int value 5 gives "5"; the GraphQL spec accepts
 * an integer input only for ID, and a String argument given a number is a request error there.
 */
private fun Args.str(name: String): String? = this[name]?.toString()
/**
 * A numeric string such as "5" is taken here as the Int 5; a server following the GraphQL spec
 * rejects a String value for an Int argument.
 */
private fun Args.int(name: String): Int? = (this[name] as? Number)?.toInt() ?: this[name]?.toString()?.toIntOrNull()
@Suppress("UNCHECKED_CAST")
private fun Args.obj(name: String): Args = this[name] as? Args ?: throw GqlError("Argument \"$name\" is required.")
private fun Args.has(name: String) = containsKey(name)

private fun <T> List<T>.page(args: Args): List<T> {
    val offset = (args.int("offset") ?: 0).coerceAtLeast(0)
    val limit = args.int("limit") ?: size
    return drop(offset).take(limit.coerceAtLeast(0))
}

class Schema(private val store: Store, private val me: Person?, private val baseUrl: String) {

    private fun requireMe(): Person = me ?: throw GqlError("Not authenticated")

    fun root(type: String): GqlObject = if (type == "mutation") mutation() else query()

    // ---- types ----

    private fun mediaUrl(media: Media): String? = media.key?.let { "$baseUrl/s3/${media.bucket ?: "media"}/$it" }

    private fun media(media: Media?): Obj? = media?.let {
        Obj("Media", fields = mapOf(
            "id" to { _ -> it.id }, "key" to { _ -> it.key }, "type" to { _ -> it.type }, "hasAudio" to { _ -> it.hasAudio },
            "remoteOriginalAssetUrl" to { _ -> mediaUrl(it) }, "remoteExportedAssetUrl" to { _ -> mediaUrl(it) },
        ))
    }

    private fun tag(tag: String) = Obj("Tag", fields = mapOf("tag" to { _ -> tag }, "name" to { _ -> tag }))

    private fun theme(theme: Map<String, Any?>?): Obj? = theme?.let { values ->
        Obj("Theme", fields = listOf("style", "primaryColor", "secondaryColor", "tertiaryColor", "primaryFont", "secondaryFont", "tertiaryFont", "isFramed", "transition")
            .associateWith { key -> { _: Args -> values[key] } })
    }

    private fun guidesOf(person: Person) = store.published().filter { it.personId == person.id }

    private fun views(person: Person) = guidesOf(person).sumOf { it.viewTimes.size }

    private fun topTags(person: Person) = guidesOf(person).flatMap { it.tags }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { it.key }.take(5)

    fun person(person: Person?): Obj? = person?.let { p ->
        Obj("Person", fields = mapOf(
            "id" to { _ -> p.id }, "username" to { _ -> p.username }, "email" to { _ -> p.email }, "name" to { _ -> p.name },
            "bio" to { _ -> p.bio }, "link" to { _ -> p.link }, "photoUrl" to { _ -> p.photoUrl },
            "photo" to { _ -> p.photoKey?.let { key -> media(Media("photo-${p.id}", "media", key, "image", false)) } },
            "instagram" to { _ -> p.socials["instagram"] }, "facebook" to { _ -> p.socials["facebook"] }, "youtube" to { _ -> p.socials["youtube"] },
            "snapchat" to { _ -> p.socials["snapchat"] }, "pinterest" to { _ -> p.socials["pinterest"] }, "twitter" to { _ -> p.socials["twitter"] },
            "tiktok" to { _ -> p.socials["tiktok"] },
            "publishedGuidesCount" to { _ -> guidesOf(p).size }, "isAdmin" to { _ -> p.isAdmin },
            "topTags" to { _ -> topTags(p) }, "totalViews" to { _ -> views(p) },
            "follows" to { _ -> p.follows.mapNotNull { store.people[it] }.map { person(it) } },
            "followedBy" to { _ -> store.people.values.filter { p.id in it.follows }.map { person(it) } },
            "followingTags" to { _ -> p.followingTags.map { tag(it) } },
            "publishedGuides" to { a -> ordered(guidesOf(p), a.str("orderBy")).page(a).map { guide(it) } },
            "featuredProducts" to { a -> store.products.values.filter { it.ownerId == p.id && it.includeInShop && !it.archived }.page(a).map { product(it) } },
        ))
    }

    private fun ordered(guides: List<Guide>, orderBy: String?): List<Guide> {
        val (field, direction) = (orderBy ?: "publishedAt_DESC").split('_').let { it[0] to it.getOrElse(1) { "ASC" } }
        val sorted = when (field) {
            "feedPriority" -> guides.sortedWith(compareBy<Guide> { it.feedPriority }.thenBy { it.publishedAt })
            "views" -> guides.sortedBy { it.viewTimes.size }
            "title" -> guides.sortedBy { it.title.lowercase() }
            else -> guides.sortedBy { it.publishedAt }
        }
        return if (direction == "DESC") sorted.reversed() else sorted
    }

    private fun product(product: Product?): Obj? = product?.let { pr ->
        Obj("Product", fields = mapOf(
            "id" to { _ -> pr.id }, "name" to { _ -> pr.name }, "link" to { _ -> pr.link }, "linkText" to { _ -> pr.linkText },
            "imageMedia" to { _ -> media(pr.imageMedia) }, "includeInShop" to { _ -> pr.includeInShop }, "archived" to { _ -> pr.archived },
            "guides" to { a -> store.published().filter { g -> g.cards.any { c -> c.productInstances.any { it.productId == pr.id } } }.page(a).map { guide(it) } },
        ))
    }

    private fun place(place: Place?): Obj? = place?.let { pl ->
        Obj("Place", fields = mapOf("id" to { _ -> pl.id }, "googlePlaceId" to { _ -> pl.googlePlaceId }, "name" to { _ -> pl.name },
            "latitude" to { _ -> pl.latitude }, "longitude" to { _ -> pl.longitude }))
    }

    private fun card(card: Card, guide: Guide): Obj {
        val typename = when (card.type) {
            "step" -> "CardStep"; "info" -> "CardInfo"; "products" -> "CardProducts"; "cover" -> "CardCover"; else -> "CardEndCard"
        }
        return Obj(typename, setOf("Card"), mapOf(
            "id" to { _ -> card.id }, "orderno" to { _ -> card.orderno }, "type" to { _ -> card.type }, "title" to { _ -> card.title },
            "markup" to { _ -> card.markup },
            "stepNumber" to { _ -> guide.cards.filter { it.type == "step" && it.orderno <= card.orderno }.size },
            "linkedGuide" to { _ -> card.linkedGuideId?.let { store.guides[it] }?.let { guide(it) } },
            "media" to { _ -> media(card.media) },
            "productInstances" to { _ -> card.productInstances.map { instance(it) } },
            "place" to { _ -> place(card.place) },
        ))
    }

    private fun instance(instance: ProductInstance) = Obj("ProductInstance", fields = mapOf(
        "product" to { _ -> product(store.products[instance.productId]) }, "description" to { _ -> instance.description },
        "quantity" to { _ -> instance.quantity }, "unit" to { _ -> instance.unit },
        "textStart" to { _ -> instance.textStart }, "textLength" to { _ -> instance.textLength },
    ))

    fun guide(guide: Guide?): Obj? = guide?.let { g ->
        Obj("Guide", fields = mapOf(
            "id" to { _ -> g.id }, "title" to { _ -> g.title }, "views" to { _ -> g.viewTimes.size }, "published" to { _ -> g.published },
            "publishedAt" to { _ -> g.publishedAt?.toString() }, "practice" to { _ -> g.practice },
            "liked" to { _ -> me != null && me.id in g.likes }, "bookmarked" to { _ -> me != null && me.id in g.bookmarks },
            "style" to { _ -> Obj("GuideStyle", fields = mapOf("color" to { _ -> g.styleColor.orEmpty() })) },
            "cards" to { _ -> g.cards.sortedBy { it.orderno }.map { card(it, g) } },
            "finishedProductMedia" to { _ -> g.finishedProductMedia.map { media(it) } },
            "coverVideoMedia" to { _ -> media(g.coverVideoMedia) },
            "person" to { _ -> person(store.people[g.personId]) },
            "musicUrl" to { _ -> g.musicUrl }, "shortCode" to { _ -> g.shortCode }, "theme" to { _ -> theme(g.theme) },
            "link" to { _ -> g.link }, "tags" to { _ -> g.tags }, "emoji" to { _ -> g.emoji.orEmpty() },
            "includeProductsInExport" to { _ -> g.includeProductsInExport },
            "recommendationModelVersion" to { _ -> null }, "recommendationOrigin" to { _ -> null },
            "viewsStats" to { a -> stats(a, g.viewTimes, "Stat", "views") },
            "likesStats" to { a -> stats(a, g.likes.values.toList(), "StatLikes", "likes") },
        ))
    }

    /** Counts of the given times in each period of the unit from start to end. */
    private fun stats(args: Args, times: List<Instant>, typename: String, countField: String): List<Obj> {
        val unit = args.str("unit") ?: "DAILY"
        val start = date(args.str("start")) ?: LocalDate.now(ZoneOffset.UTC).minusDays(30)
        val end = date(args.str("end")) ?: LocalDate.now(ZoneOffset.UTC)
        fun bucket(day: LocalDate): LocalDate = when (unit) {
            "WEEKLY" -> day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            "MONTHLY" -> day.withDayOfMonth(1)
            else -> day
        }
        val counts = times.map { it.atZone(ZoneOffset.UTC).toLocalDate() }.filter { !it.isBefore(start) && !it.isAfter(end) }.groupingBy { bucket(it) }.eachCount()
        val result = mutableListOf<Obj>()
        var at = bucket(start)
        while (!at.isAfter(end)) {
            val count = counts[at] ?: 0
            val day = at
            result += Obj(typename, fields = mapOf("at" to { _ -> day.toString() }, "unit" to { _ -> unit }, countField to { _ -> count }))
            at = when (unit) { "WEEKLY" -> at.plusWeeks(1); "MONTHLY" -> at.plusMonths(1); else -> at.plusDays(1) }
        }
        return result
    }

    private fun date(text: String?): LocalDate? = text?.let {
        runCatching { LocalDate.parse(it.take(10)) }.getOrNull() ?: it.toLongOrNull()?.let { ms -> Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate() }
    }

    private fun notification(n: Notification): Obj {
        val typename = n.kind
        val guideObj = { _: Args -> n.guideId?.let { store.guides[it] }?.let { guide(it) } }
        return Obj(typename, setOf("Notification"), mapOf(
            "id" to { _ -> n.id }, "createdAt" to { _ -> n.createdAt.toString() },
            "person" to { _ -> person(n.personId?.let { store.people[it] }) },
            "follower" to { _ -> person(n.followerId?.let { store.people[it] }) },
            "guide" to guideObj, "comment" to { _ -> n.text }, "personDescription" to { _ -> n.text },
            // A like records no tones, and the milestone is read as a String.
            "likedDetails" to { _ -> emptyList<String>() }, "featuredAt" to { _ -> n.createdAt.toString() },
            "feature" to { _ -> null }, "milestone" to { _ -> n.milestone?.toString() }, "message" to { _ -> n.text },
        ))
    }

    // ---- finding guides ----

    private fun matches(guide: Guide, text: String): Boolean {
        val owner = store.people[guide.personId]
        val haystack = listOfNotNull(guide.title, guide.emoji, owner?.username, owner?.name).plus(guide.tags).plus(guide.cards.mapNotNull { it.title }).joinToString(" ").lowercase()
        return text.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.all { word -> haystack.contains(word.removePrefix("#")) }
    }

    private fun forTag(tag: String) = store.published().filter { g -> g.tags.any { it.equals(tag.removePrefix("#"), true) } }

    private fun navigationGuides(query: Args): List<Guide> {
        val value = query.str("value")
        val guides = when (query.str("type")?.uppercase()) {
            "TAG" -> forTag(value.orEmpty())
            "FEATURED" -> store.published().filter { it.featured }
            "FOLLOWING" -> requireMe().let { me -> store.published().filter { it.personId in me.follows || it.tags.any { t -> t in me.followingTags } } }
            "TOP" -> store.published().sortedByDescending { it.viewTimes.size }
            else -> store.published()
        }
        val sorted = if (query.str("type")?.uppercase() == "TOP") guides else ordered(guides, "publishedAt_DESC")
        return sorted.page(query)
    }

    private fun navigation(name: String, type: String, value: String?, children: List<Obj>) = Obj("HomeNavigation", fields = mapOf(
        "name" to { _ -> name }, "eventTypeDescriptor" to { _ -> "home_${name.lowercase()}" },
        "query" to { _ -> Obj("HomeNavigationQueryType", fields = mapOf("type" to { _ -> type }, "value" to { _ -> value }, "limit" to { _ -> 20 }, "offset" to { _ -> 0 })) },
        "featuredQuery" to { _ -> if (value != null) Obj("HomeNavigationQueryType", fields = mapOf("type" to { _ -> "FEATURED" }, "value" to { _ -> value }, "limit" to { _ -> 5 }, "offset" to { _ -> 0 })) else null },
        "children" to { _ -> children },
    ))

    // ---- roots ----

    private fun query() = Obj("Query", fields = mapOf(
        "me" to { _ -> person(requireMe()) },
        "person" to { a -> person(store.people[a.str("id")]) },
        "personByUsername" to { a -> person(store.people.values.firstOrNull { it.username.equals(a.str("username"), true) }) },
        "guide" to { a -> guide(store.guides[a.str("id")]) },
        "creatorGuide" to { _ -> guide(store.published().filter { store.people[it.personId]?.isAdmin == true }.maxByOrNull { it.publishedAt ?: Instant.EPOCH }) },
        "guideByShortCode" to { a -> guide(store.guides.values.firstOrNull { it.shortCode == a.str("shortCode") }) },
        "bulkGuides" to { a -> (a["guides"] as? List<*>).orEmpty().mapNotNull { store.guides[it.toString()] }.map { guide(it) } },
        "guidesUpNext" to { a ->
            val current = store.guides[a.str("currentGuide")]
            val others = store.published().filter { it.id != current?.id }
            val related = others.sortedByDescending { g -> (current?.tags.orEmpty().intersect(g.tags.toSet()).size * 2) + (if (g.personId == current?.personId) 1 else 0) }
            related.take(a.int("number") ?: 3).map { guide(it) }
        },
        "viewsHistory" to { a -> store.viewsHistory[requireMe().id].orEmpty().asReversed().distinct().mapNotNull { store.guides[it] }.page(a).map { guide(it) } },
        "bookmarkedGuides" to { a -> requireMe().let { me -> store.published().filter { me.id in it.bookmarks }.page(a).map { guide(it) } } },
        "guidesForTag" to { a ->
            val guides = forTag(a.str("tag").orEmpty())
            (if (a.str("type") == "TOP") guides.sortedByDescending { it.viewTimes.size } else ordered(guides, "publishedAt_DESC")).page(a).map { guide(it) }
        },
        "personGuidesForTag" to { a -> forTag(a.str("tag").orEmpty()).filter { it.personId == a.str("personId") }.sortedByDescending { it.viewTimes.size }.page(a).map { guide(it) } },
        "featuredCreatorsForTag" to { a ->
            forTag(a.str("tag").orEmpty()).groupBy { it.personId }.entries.sortedByDescending { e -> e.value.sumOf { it.viewTimes.size } }.mapNotNull { store.people[it.key] }.map { person(it) }
        },
        "homeNavigation" to { _ ->
            listOf(navigation("Discover", "NEW", null, emptyList()), navigation("Following", "FOLLOWING", null, emptyList())) +
                store.l1Tags.map { (name, tag) ->
                    // Its children, as tagTaxonomy gives them: the other tags of its guides, each with its featured guides.
                    val children = forTag(tag).flatMap { it.tags }.filter { !it.equals(tag, true) }.distinct().map { navigation(it, "TAG", it, emptyList()) }
                    navigation(name, "TAG", tag, children)
                }
        },
        "homeNavigationQuery" to { a -> navigationGuides(a.obj("query")).map { guide(it) } },
        "l1Tags" to { _ -> store.l1Tags.map { (name, tag) -> Obj("L1Tag", fields = mapOf("name" to { _ -> name }, "tag" to { _ -> tag })) } },
        "tagTaxonomy" to { _ ->
            // Each top-level tag's children: the other tags of the published guides that carry it, most used first.
            store.l1Tags.map { (name, tag) ->
                val children = forTag(tag).flatMap { it.tags }.filter { !it.equals(tag, true) }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { it.key }
                Obj("TagTaxonomy", fields = mapOf("name" to { _ -> name }, "tag" to { _ -> tag }, "imageUrl" to { _ -> null }, "color" to { _ -> null },
                    "children" to { _ -> children.map { c -> Obj("Tag", fields = mapOf("name" to { _ -> c }, "tag" to { _ -> c })) } }))
            }
        },
        "searchForGuides" to { a -> ordered(store.published().filter { matches(it, a.str("text").orEmpty()) }, "views_DESC").page(a).map { guide(it) } },
        "searchForPeople" to { a ->
            val text = a.str("text").orEmpty().lowercase()
            store.people.values.filter { it.username.lowercase().contains(text) || it.name.lowercase().contains(text) }.page(a).map { person(it) }
        },
        "searchForTags" to { a ->
            val text = a.str("text").orEmpty().lowercase().removePrefix("#")
            (store.published().flatMap { it.tags } + store.people.values.flatMap { it.followingTags } + store.l1Tags.values)
                .groupingBy { it.lowercase() }.eachCount().entries.filter { it.key.contains(text) }.sortedByDescending { it.value }.map { it.key }.page(a).map { tag(it) }
        },
        "recentTags" to { _ -> ordered(guidesOf(requireMe()), "publishedAt_DESC").flatMap { it.tags }.distinct().take(10) },
        "getRecentlyUsedStyles" to { _ -> ordered(guidesOf(requireMe()), "publishedAt_DESC").mapNotNull { it.theme }.distinct().take(10).map { theme(it) } },
        "getAvailableUsername" to { a ->
            val wanted = a.str("username").orEmpty().lowercase().filter { it.isLetterOrDigit() || it == '_' || it == '.' }
            generateSequence(0) { it + 1 }.map { if (it == 0) wanted else "$wanted$it" }.first { name -> store.people.values.none { p -> p.username.equals(name, true) } }
        },
        "notifications" to { a -> store.notifications.filter { it.recipientId == requireMe().id }.sortedByDescending { it.createdAt }.page(a).map { notification(it) } },
        "product" to { a -> product(store.products[a.str("id")]) },
        "getProductLibrary" to { _ -> store.products.values.filter { it.ownerId == requireMe().id }.map { product(it) } },
        "searchForProductImages" to { a ->
            val text = a.str("text").orEmpty().lowercase()
            store.products.values.filter { it.name.lowercase().contains(text) }.mapNotNull { it.imageMedia?.key }.distinct().map { key -> Obj("ProductImage", fields = mapOf("key" to { _ -> key })) }
        },
        "topProductPhoto" to { a ->
            val name = a.obj("input").str("name").orEmpty()
            store.products.values.filter { it.name.equals(name, true) && it.imageMedia?.key != null }.groupingBy { it.imageMedia!!.key!! }.eachCount().maxByOrNull { it.value }?.key
        },
        "getEtsyListings" to { a ->
            val keyword = a.str("keyword").orEmpty().lowercase()
            store.products.values.filter { it.link != null && it.name.lowercase().contains(keyword) }.map { pr ->
                val image = pr.imageMedia?.let { mediaUrl(it) }
                Obj("EtsyListing", fields = mapOf("listingId" to { _ -> pr.id }, "title" to { _ -> pr.name }, "shopName" to { _ -> store.people[pr.ownerId]?.username },
                    "url" to { _ -> pr.link }, "images" to { _ -> listOfNotNull(image).map { url -> Obj("EtsyImage", fields = mapOf("small" to { _ -> url }, "full" to { _ -> url })) } }))
            }
        },
        "getProductInfoForUrl" to { a -> WebPages.productInfo(a.str("url").orEmpty()) },
        "getGuideFromStructuredData" to { a -> WebPages.structuredGuide(a.str("url").orEmpty()) },
        "guideViewsStats" to { a -> stats(a, store.guides[a.str("guideId")]?.viewTimes.orEmpty(), "Stat", "views") },
        "guideLikesStats" to { a -> stats(a, store.guides[a.str("guideId")]?.likes?.values?.toList().orEmpty(), "StatLikes", "likes") },
        "totalViewsStats" to { a -> stats(a, guidesOf(requireMe()).flatMap { it.viewTimes }, "Stat", "views") },
        "profileViewsStats" to { a -> stats(a, store.profileViews[requireMe().id].orEmpty(), "Stat", "views") },
        "shopViewsStats" to { a -> stats(a, store.shopViews[requireMe().id].orEmpty(), "Stat", "views") },
    ))

    private fun mutation() = Obj("Mutation", fields = mapOf(
        "createOrUpdateGuide" to { a -> guide(Publisher(store).publish(requireMe(), a.obj("input"))) },
        "deleteGuide" to { a ->
            val guide = store.guides[a.obj("input").str("id")] ?: throw GqlError("Guide not found")
            if (guide.personId != requireMe().id) throw GqlError("Not allowed")
            store.guides.remove(guide.id) != null
        },
        "updateLike" to { a ->
            val input = a.obj("input")
            val me = requireMe()
            val guide = store.guides[input.str("guideId")] ?: throw GqlError("Guide not found")
            if (input["liked"] == true) {
                if (guide.likes.put(me.id, Instant.now()) == null && guide.personId != me.id) {
                    store.notify("LikeNotification", guide.personId) { personId = me.id; guideId = guide.id; text = input.str("source") }
                }
            } else guide.likes.remove(me.id)
            guide(guide)
        },
        "updateBookmark" to { a ->
            val input = a.obj("input")
            val guide = store.guides[input.str("guideId")] ?: throw GqlError("Guide not found")
            if (input["bookmarked"] == true) guide.bookmarks.add(requireMe().id) else guide.bookmarks.remove(requireMe().id)
            guide(guide)
        },
        "recordGuideView" to { a ->
            val guide = store.guides[a.obj("input").str("id")] ?: throw GqlError("Guide not found")
            guide.viewTimes += Instant.now()
            me?.let { store.viewsHistory.getOrPut(it.id) { mutableListOf() }.add(guide.id) }
            val views = guide.viewTimes.size
            if (views == 10 || views == 100 || views == 1000 || views == 10000) {
                store.notify("GuideViewMilestoneNotification", guide.personId) { personId = guide.personId; guideId = guide.id; milestone = views; text = "Your guide reached $views views" }
            }
            true
        },
        "follow" to { a -> follow(a.obj("input").str("id"), true) },
        "unfollow" to { a -> follow(a.obj("input").str("id"), false) },
        // Both answer the tags the person follows after the change, as the app's mutations read them.
        "followTag" to { a -> requireMe().let { me -> me.followingTags.add(a.str("tag").orEmpty().removePrefix("#")); me.followingTags.map { tag(it) } } },
        "unfollowTag" to { a -> requireMe().let { me -> me.followingTags.remove(a.str("tag").orEmpty().removePrefix("#")); me.followingTags.map { tag(it) } } },
        "registerPushNotificationToken" to { a -> requireMe().pushTokens.add(a.obj("input").str("token").orEmpty()); true },
        "report" to { a ->
            val input = a.obj("input")
            store.reports += (input.str("id").orEmpty() to input.str("reporting").orEmpty())
            Obj("ReportResult", fields = mapOf("success" to { _ -> true }))
        },
        "sendEmbedCodeEmail" to { a -> embedMail(a.str("id"), "guide") },
        "sendBlogEmbedCodeEmail" to { a -> embedMail(a.str("id"), "blog") },
        "deleteAccount" to { _ -> val me = requireMe(); val answer = person(me); store.deletePerson(me); answer },
        "updateMyDetails" to { a -> person(updateDetails(requireMe(), a.obj("input"))) },
        "createOrUpdateProduct" to { a -> product(saveProduct(a.obj("input"))) },
        "bulkCreateOrUpdateProduct" to { a -> (a["input"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>().map { product(saveProduct(it)) } },
        "archiveProduct" to { a ->
            val input = a.obj("input")
            val product = ownProduct(input.str("id"))
            product.archived = input["archived"] as? Boolean ?: true
            if (product.archived) product.includeInShop = false
            true
        },
        "setProductIncludeInShop" to { a ->
            val input = a.obj("input")
            val product = ownProduct(input.str("id"))
            product.includeInShop = input["includeInShop"] == true
            product(product)
        },
    ))

    private fun follow(id: String?, on: Boolean): Obj? {
        val me = requireMe()
        val other = store.people[id] ?: throw GqlError("Person not found")
        if (other.id == me.id) throw GqlError("You cannot follow yourself")
        if (on) {
            if (me.follows.add(other.id)) store.notify("UserFollowedNotification", other.id) { followerId = me.id; personId = other.id }
        } else me.follows.remove(other.id)
        return person(other)
    }

    private fun embedMail(id: String?, kind: String): Boolean {
        val guide = store.guides[id] ?: throw GqlError("Guide not found")
        val code = if (kind == "blog") "<iframe src=\"$baseUrl/g/embedHTML/${guide.shortCode}?view=blog\"></iframe>" else "<iframe src=\"$baseUrl/g/embed/${guide.shortCode}\"></iframe>"
        store.outbox += Mail(requireMe().email, "Embed code for ${guide.title}", code)
        return true
    }

    private fun updateDetails(me: Person, input: Args): Person {
        input.str("username")?.let { name ->
            if (store.people.values.any { it.id != me.id && it.username.equals(name, true) }) throw GqlError("SIGNUP_USERNAME_NOT_UNIQUE")
            me.username = name
        }
        input.str("name")?.let { me.name = it }
        if (input.has("bio")) me.bio = input.str("bio")
        if (input.has("link")) me.link = input.str("link")
        if (input.has("photoUrl")) me.photoUrl = input.str("photoUrl")
        listOf("instagram", "youtube", "facebook", "snapchat", "pinterest", "twitter", "tiktok").filter { input.has(it) }.forEach { me.socials[it] = input.str(it) }
        return me
    }

    private fun ownProduct(id: String?): Product {
        val product = store.products[id] ?: throw GqlError("Product not found")
        if (product.ownerId != requireMe().id) throw GqlError("Not allowed")
        return product
    }

    private fun saveProduct(input: Args): Product {
        val product = input.str("id")?.let { ownProduct(it) } ?: Product(store.nextId(), requireMe().id).also { store.products[it.id] = it }
        input.str("name")?.let { product.name = it }
        if (input.has("link")) product.link = input.str("link")
        if (input.has("linkText")) product.linkText = input.str("linkText")
        if (input.has("includeInShop")) product.includeInShop = input["includeInShop"] == true
        @Suppress("UNCHECKED_CAST")
        if (input.has("imageMedia")) product.imageMedia = Publisher.media(store, input["imageMedia"] as? Args)
        return product
    }
}
