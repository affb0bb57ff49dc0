package app.graphql

import app.fragments.SimpleUserFields
import app.graphql.input.CustomType
import app.input.GuideTone
import app.util.ViewUtils

data class NotificationsQuery(val limit: b.e.a.i.k<Int> = b.e.a.i.k<Int>(null, false), val offset: b.e.a.i.k<Int>
        = b.e.a.i.k<Int>(null, false), val includeNewNotifications: b.e.a.i.k<Boolean> = b.e.a.i.k<Boolean>(null, false)) : b.e.a.i.p<NotificationsQuery.Data, NotificationsQuery.Data, b.e.a.i.n.b_2> {
    /**
     * Marks the backing field transient, so Java serialization of the query skips this object.
     */
    @Transient
    val variables: b.e.a.i.n.b_2 = object : b.e.a.i.n.b_2() {
        // Adds a key only when that argument's b flag is set; an unset argument is left out of the
        // map rather than stored as null.
        override fun c(): Map<String, Any?> {
            val params: MutableMap<String, Any?> = mutableMapOf()
            if(limit.b) {
                params["limit"] = limit.a
            }
            if(offset.b) {
                params["offset"] = offset.a
            }
            if(includeNewNotifications.b) {
                params["includeNewNotifications"] = includeNewNotifications.a
            }
            return params
        }

        // Must test the same flags and use the same names as c(), so the map and the written form
        // always carry the same set of variables.
        override fun b(): b.e.a.i.w.f {
            return object : b.e.a.i.w.f {
                override fun a(writer: b.e.a.i.w.g) {
                    if(limit.b) {
                        writer.b("limit", limit.a)
                    }
                    if(offset.b) {
                        writer.b("offset", offset.a)
                    }
                    if(includeNewNotifications.b) {
                        // Boolean goes through writer.h while the two Int arguments go through
                        // writer.b, so a new argument needs the writer method that matches its
                        // type.
                        writer.h("includeNewNotifications", includeNewNotifications.a)
                    }
                }
            }
        }
    }

    /**
     * e() below is this call with autoPersist false and withDocument true, so the full document is
     * included there.
     */
    override fun a(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: b.e.a.i.t): r3.h {
        return b.e.a.i.w.i.a(this, autoPersist, withDocument, scalarTypeAdapters)
    }

    override fun e(scalarTypeAdapters: b.e.a.i.t): r3.h {
        return b.e.a.i.w.i.a(this, false, true, scalarTypeAdapters)
    }

    override fun b(): String {
        // Fixed string returned as is. Nothing here derives it from QUERY_DOCUMENT, so editing the
        // document does not change it.
        return "75109e248dfe2fdc1376c33ca7e1a6c7a815d2ba449b5a1b104227e563eae482"
    }

    override fun d(): String {
        return QUERY_DOCUMENT
    }

    override fun g(): b.e.a.i.n.b_2 {
        return variables
    }

    /**
     * Identity: the mapped Data is handed back unchanged.
     */
    override fun f(data: Data): Data {
        return data
    }

    override fun c(): b.e.a.i.w.n<Data> {
        return NotificationsQueryResponseMapper()
    }

    /**
     * The returned name, "NotificationsQuery", matches the operation name written in
     * QUERY_DOCUMENT.
     */
    override fun name(): b.e.a.i.o {
        return OPERATION_NAME
    }

    /**
     * Both the list and each of its elements may be null; the field entry below is declared
     * nullable.
     */
    data class Data(val notifications: List<Notification?>?) : b.e.a.i.n.a {
        companion object {
            /**
             * Each argument refers to a variable by name, so "limit", "offset" and
             * "includeNewNotifications" must match the keys in variables and the $ names in
             * QUERY_DOCUMENT. The mapper reads index 0, so this entry must stay first.
             */
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.LIST, "notifications", "notifications", mapOf<String, Any>("limit" to mapOf("kind" to "Variable", "variableName" to "limit"), "offset" to mapOf("kind" to "Variable", "variableName" to "offset"), "includeNewNotifications" to mapOf("kind" to "Variable", "variableName" to "includeNewNotifications")), true, emptyList()))
        }
    }

    /**
     * The shared fields __typename, id and createdAt are always present. Each As* property
     * corresponds to one "... on" block in the document.
     */
    data class Notification(val __typename: String, val id: String, val createdAt: String, val asCommentNotification: AsCommentNotification?, val asLikeNotification: AsLikeNotification?, val asGuideFeaturedNotification: AsGuideFeaturedNotification?, val asFeatureNotification: AsFeatureNotification?, val asUserFollowedNotification: AsUserFollowedNotification?, val asGuideViewMilestoneNotification: AsGuideViewMilestoneNotification?) {
        companion object {
            /**
             * Three plain fields come first, then one __typename condition for each concrete type.
             * Each type name must be spelled exactly as in its "... on" block in QUERY_DOCUMENT.
             */
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("CommentNotification")))), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("LikeNotification")))), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("GuideFeaturedNotification")))), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("FeatureNotification")))), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("UserFollowedNotification")))), b.e.a.i.r.e("__typename", "__typename", ViewUtils.toConditionList(b.e.a.i.r.b_2.a(arrayOf("GuideViewMilestoneNotification")))))
        }

    }

    data class AsCommentNotification(val __typename: String, val id: String, val createdAt: String, val person: Person?, val guide: Guide?, val comment: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null), b.e.a.i.r.i("comment", "comment", null, true, null))
        }

    }

    data class AsLikeNotification(val __typename: String, val id: String, val createdAt: String, val person: LikeNotificationPerson?, val personDescription: String?, val guide: LikeNotificationGuide?, val likedDetails: List<GuideTone?>?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.i("personDescription", "personDescription", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null), b.e.a.i.r.g("likedDetails", "likedDetails", null, true, null))
        }

    }

    data class AsGuideFeaturedNotification(val __typename: String, val id: String, val createdAt: String, val person: FeaturedPerson?, val guide: FeaturedGuide?, val featuredAt: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null), b.e.a.i.r.i("featuredAt", "featuredAt", null, false, null))
        }

    }

    data class AsFeatureNotification(val __typename: String, val id: String, val createdAt: String, val person: FeaturePerson?, val guide: FeatureNotificationGuide?, val feature: Feature?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null), b.e.a.i.r.h("feature", "feature", null, true, null))
        }

    }

    /**
     * Here follower is non-null, unlike person and guide, and its field entry is marked
     * non-nullable to match.
     */
    data class AsUserFollowedNotification(val __typename: String, val id: String, val createdAt: String, val follower: Follower, val person: UserFollowedPerson?, val guide: UserFollowedGuide?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("follower", "follower", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null))
        }

    }

    /**
     * milestone and message are non-null, while person and guide may be missing.
     */
    data class AsGuideViewMilestoneNotification(val __typename: String, val id: String, val createdAt: String, val person: MilestonePerson?, val guide: MilestoneGuide?, val milestone: String, val message: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("createdAt", "createdAt", null, false, null), b.e.a.i.r.h("person", "person", null, true, null), b.e.a.i.r.h("guide", "guide", null, true, null), b.e.a.i.r.i("milestone", "milestone", null, false, null), b.e.a.i.r.i("message", "message", null, false, null))
        }

    }

    /**
     * The user fields come from the simpleUserFields fragment rather than being listed here. The
     * same shape is repeated for each notification type's person and for Follower.
     */
    data class Person(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                /**
                 * Uses FRAGMENT kind, unlike the STRING entries in the outer RESPONSE_FIELDS.
                 */
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class LikeNotificationPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        /**
         * Logged under the name Person1, not LikeNotificationPerson. The other person classes use
         * Person2 through Person5, so search logs for those names.
         */
        override fun toString(): String {
            return "Person1(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class FeaturedPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        override fun toString(): String {
            return "Person2(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class FeaturePerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        override fun toString(): String {
            return "Person3(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class UserFollowedPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        override fun toString(): String {
            return "Person4(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class MilestonePerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        override fun toString(): String {
            return "Person5(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    data class Guide(val __typename: String, val id: String, val title: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null))
        }

    }

    data class LikeNotificationGuide(val __typename: String, val id: String, val title: String) {
        /**
         * Logged under the name Guide1, not the class name. The other guide classes use Guide2
         * through Guide5.
         */
        override fun toString(): String {
            return "Guide1(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null))
        }

    }

    data class FeaturedGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide2(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null))
        }

    }

    data class FeatureNotificationGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide3(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null))
        }

    }

    data class UserFollowedGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide4(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null))
        }

    }

    /**
     * Only this guide selects finishedProductMedia; the list and its items may both be null.
     */
    data class MilestoneGuide(val __typename: String, val id: String, val title: String, val finishedProductMedia: List<FinishedProductMedium?>?) {
        override fun toString(): String {
            return "Guide5(__typename=${__typename}, id=${id}, title=${title}, finishedProductMedia=${finishedProductMedia})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("title", "title", null, false, null), b.e.a.i.r.g("finishedProductMedia", "finishedProductMedia", null, true, null))
        }

    }

    data class Follower(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList()))
            }

        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * assetUrl is the only nullable field; the other Feature fields are declared non-nullable.
     */
    data class Feature(val __typename: String, val id: String, val name: String, val title: String, val description: String, val assetUrl: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r.i("__typename", "__typename", null, false, null), b.e.a.i.r.b("id", "id", null, false, CustomType.ID, null), b.e.a.i.r.i("name", "name", null, false, null), b.e.a.i.r.i("title", "title", null, false, null), b.e.a.i.r.i("description", "description", null, false, null), b.e.a.i.r.i("assetUrl", "assetUrl", null, true, null))
        }

    }

    /**
     * key may be null even when the entry itself is present.
     */
    data class FinishedProductMedium(val __typename: String, val key: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(b.e.a.i.r(b.e.a.i.r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()), b.e.a.i.r(b.e.a.i.r.d.STRING, "key", "key", emptyMap(), true, emptyList()))
        }

    }

    /**
     * Reads only the notifications list, passing NotificationItemReader.INSTANCE for its items. A
     * null list is passed into Data unchanged.
     */
    class NotificationsQueryResponseMapper : b.e.a.i.w.n<Data> {
        override fun a(responseReader: b.e.a.i.w.p): Data {
            val list = responseReader.h(Data.RESPONSE_FIELDS[0], NotificationItemReader.INSTANCE)
            return Data(list)
        }
    }

    companion object {
        val OPERATION_NAME: b.e.a.i.o = object : b.e.a.i.o {
            override fun name(): String {
                return "NotificationsQuery"
            }
        }
        /**
         * Each ${"$"} produces a literal dollar sign, so Kotlin does not treat $limit as a string
         * template. The lines are joined with "\n" before being passed to b.e.a.i.w.l.a. The
         * fragment simpleUserFields is defined at the end because GraphQL requires every spread
         * fragment to be defined in the same document. Removing that definition would make every
         * "... simpleUserFields" spread invalid.
         */
        val QUERY_DOCUMENT: String = b.e.a.i.w.l.a(java.lang.String.join("\n", "query NotificationsQuery(${"$"}limit: Int, ${"$"}offset: Int, ${"$"}includeNewNotifications: Boolean) {",
                "  notifications(limit: ${"$"}limit, offset: ${"$"}offset, includeNewNotifications: ${"$"}includeNewNotifications) {",
                "    __typename",
                "    id",
                "    createdAt",
                "    ... on CommentNotification {",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "      }",
                "      comment",
                "    }",
                "    ... on LikeNotification {",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      personDescription",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "      }",
                "      likedDetails",
                "    }",
                "    ... on GuideFeaturedNotification {",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "      }",
                "      featuredAt",
                "    }",
                "    ... on FeatureNotification {",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "      }",
                "      feature {",
                "        __typename",
                "        id",
                "        name",
                "        title",
                "        description",
                "        assetUrl",
                "      }",
                "    }",
                "    ... on UserFollowedNotification {",
                "      follower {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "      }",
                "    }",
                "    ... on GuideViewMilestoneNotification {",
                "      person {",
                "        __typename",
                "        ... simpleUserFields",
                "      }",
                "      guide {",
                "        __typename",
                "        id",
                "        title",
                "        finishedProductMedia {",
                "          __typename",
                "          key",
                "        }",
                "      }",
                "      milestone",
                "      message",
                "    }",
                "  }",
                "}",
                "fragment simpleUserFields on Person {",
                "  __typename",
                "  id",
                "  username",
                "  name",
                "  photoUrl",
                "  photo {",
                "    __typename",
                "    key",
                "  }",
                "}"))
    }
}
