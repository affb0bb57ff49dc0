// Part of the replacement server (stubs/server): its in-memory store of people, guides, cards,
// media, tags, follows, likes, bookmarks, views, notifications, products, places, stored files,
// metrics events and remote config values. Every answer the server gives is read from here.
package stubs.server

import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class Person(
    val id: String,
    var email: String,
    var username: String,
    var name: String,
    var password: String?,
) {
    var bio: String? = null
    var link: String? = null
    var photoUrl: String? = null
    var photoKey: String? = null
    val socials = HashMap<String, String?>()
    var isAdmin = false
    val followingTags = LinkedHashSet<String>()
    val follows = LinkedHashSet<String>()
    val pushTokens = LinkedHashSet<String>()
    val integrations = HashMap<String, String>()
    var onboardingInfo: String? = null
}

class Media(val id: String, val bucket: String?, val key: String?, val type: String?, val hasAudio: Boolean?)

class ProductInstance(val productId: String, val description: String?, val quantity: String?, val unit: String?, val textStart: Int?, val textLength: Int?)

class Place(val id: String, val googlePlaceId: String?, val name: String?, val latitude: Double?, val longitude: Double?)

class Card(val id: String, val type: String, val orderno: Int) {
    var title: String? = null
    var markup: String? = null
    var media: Media? = null
    var linkedGuideId: String? = null
    var productInstances: List<ProductInstance> = emptyList()
    var place: Place? = null
    var audioDisabled: Boolean? = null
}

class Guide(val id: String, val personId: String, val shortCode: String) {
    var localId: String? = null
    var title: String = ""
    var published = false
    var publishedAt: Instant? = null
    var practice: Boolean? = null
    var styleColor: String? = null
    var cards: List<Card> = emptyList()
    var finishedProductMedia: List<Media> = emptyList()
    var coverVideoMedia: Media? = null
    var musicUrl: String? = null
    var theme: Map<String, Any?>? = null
    var link: String? = null
    var tags: List<String> = emptyList()
    var emoji: String? = null
    var includeProductsInExport: Boolean? = null
    var feedPriority = 0
    var featured = false
    val viewTimes = ArrayList<Instant>()
    val likes = LinkedHashMap<String, Instant>()
    val bookmarks = LinkedHashSet<String>()
}

class Product(val id: String, val ownerId: String) {
    var name: String = ""
    var link: String? = null
    var linkText: String? = null
    var imageMedia: Media? = null
    var includeInShop = false
    var archived = false
}

class Notification(val id: String, val kind: String, val recipientId: String, val createdAt: Instant) {
    var personId: String? = null
    var followerId: String? = null
    var guideId: String? = null
    var text: String? = null
    var milestone: Int? = null
}

class StoredFile(val bytes: ByteArray, val contentType: String)

class MetricsEvent(val token: String?, val event: Map<String, Any?>, val at: Instant)

class Mail(val to: String, val subject: String, val body: String)

/** An account of an outside sign-in service (google, facebook): its user id, token and profile. */
class PlatformAccount(val platform: String, val id: String, val token: String, val name: String, val email: String)

class Store {
    private val ids = AtomicInteger(1000)
    fun nextId(): String = ids.incrementAndGet().toString()

    val people = LinkedHashMap<String, Person>()
    val guides = LinkedHashMap<String, Guide>()
    val products = LinkedHashMap<String, Product>()
    val notifications = ArrayList<Notification>()
    val tokens = HashMap<String, String>()
    /** Locked on itself, not on the store: a query's resolver may read a page from it while it holds the store. */
    val files = LinkedHashMap<String, StoredFile>()
    val metrics = ArrayList<MetricsEvent>()
    val remoteConfig = LinkedHashMap<String, String>()
    val places = LinkedHashMap<String, Place>()
    val viewsHistory = HashMap<String, MutableList<String>>()
    val profileViews = HashMap<String, MutableList<Instant>>()
    val shopViews = HashMap<String, MutableList<Instant>>()
    val reports = ArrayList<Pair<String, String>>()
    val outbox = ArrayList<Mail>()
    val passwordResets = ArrayList<String>()
    /** The accounts of the outside sign-in services (platform to user id to access token). */
    val platformAccounts = HashMap<String, HashMap<String, String>>()
    /** Their profiles by token, as the sign-in services' profile ("me") requests read them. */
    val platformProfiles = HashMap<String, PlatformAccount>()
    /** The top-level categories of the home screen: name to tag. */
    val l1Tags = linkedMapOf("Food" to "food", "Crafts" to "crafts", "Beauty" to "beauty", "Home" to "home", "Fitness" to "fitness")

    fun personByLogin(login: String): Person? = people.values.firstOrNull { it.email.equals(login, true) || it.username.equals(login, true) }

    fun addPerson(email: String, username: String, name: String, password: String?): Person {
        require(people.values.none { it.email.equals(email, true) }) { "SIGNUP_EMAIL_NOT_UNIQUE" }
        require(people.values.none { it.username.equals(username, true) }) { "SIGNUP_USERNAME_NOT_UNIQUE" }
        return Person(nextId(), email, username, name, password).also { people[it.id] = it }
    }

    fun issueToken(person: Person): String = UUID.randomUUID().toString().also { tokens[it] = person.id }

    fun shortCode(): String {
        while (true) {
            val code = UUID.randomUUID().toString().replace("-", "").take(7)
            if (guides.values.none { it.shortCode == code }) return code
        }
    }

    fun addGuide(personId: String): Guide = Guide(nextId(), personId, shortCode()).also { guides[it.id] = it }

    fun published(): List<Guide> = guides.values.filter { it.published && people.containsKey(it.personId) }

    fun notify(kind: String, recipientId: String, fill: Notification.() -> Unit) {
        notifications += Notification(nextId(), kind, recipientId, Instant.now()).apply(fill)
    }

    fun deletePerson(person: Person) {
        people.remove(person.id)
        guides.values.removeIf { it.personId == person.id }
        products.values.removeIf { it.ownerId == person.id }
        tokens.values.removeIf { it == person.id }
        notifications.removeIf { it.recipientId == person.id || it.personId == person.id || it.followerId == person.id }
        people.values.forEach { it.follows.remove(person.id) }
        guides.values.forEach { it.likes.remove(person.id); it.bookmarks.remove(person.id) }
    }
}
