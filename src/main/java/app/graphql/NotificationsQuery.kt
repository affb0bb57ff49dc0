/*
 * Describes one GraphQL query that fetches a page of notifications, and carries what a client
 * needs to send it and read the reply. A NotificationsQuery is built from three optional Input
 * arguments. Its variables object turns the defined arguments into a map and a writer stream, and
 * the composeRequestBody overloads pass the whole operation to OperationRequestBodyComposer.
 * Replies go the other way: every parse overload ends in SimpleOperationResponseParser, given this
 * operation, and the mapper from responseFieldMapper reads the top-level list into Data. The
 * nested data classes mirror the selection sets of QUERY_DOCUMENT, and each companion's
 * RESPONSE_FIELDS lists that class's fields with nullability flags that match its constructor.
 */
package app.graphql

import app.fragments.SimpleUserFields
import app.input.CustomType
import app.input.GuideTone
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three constructor arguments are the only per-instance state, and all are immutable vals, so
 * a query's variables never change after construction. Each defaults to Input.absent(), whose
 * defined flag is false, so a bare NotificationsQuery() sends no variables at all. Because this is
 * a data class, two queries with equal Input arguments are equal and hash alike.
 */
data class NotificationsQuery(val limit: Input<Int> = Input.absent(), val offset: Input<Int>
        = Input.absent(), val includeNewNotifications: Input<Boolean> = Input.absent()) : Query<NotificationsQuery.Data, NotificationsQuery.Data, Operation.Variables> {
    @Transient
    val variables: Operation.Variables = object : Operation.Variables() {
        // Adds a key only when that argument's defined flag is set; an unset argument is left out of the
        // map rather than stored as null.
        override fun valueMap(): Map<String, Any?> {
            // A fresh map is built on every call, and mutableMapOf keeps insertion order: limit,
            // then offset, then includeNewNotifications. Example: limit defined as 20, offset
            // absent and includeNewNotifications defined as true gives {limit=20,
            // includeNewNotifications=true}.
            val params: MutableMap<String, Any?> = mutableMapOf()
            if(limit.defined) {
                // A defined Input that holds a null value still adds the key, mapped to null. That
                // differs from an absent Input, whose key is left out entirely.
                params["limit"] = limit.value
            }
            if(offset.defined) {
                params["offset"] = offset.value
            }
            if(includeNewNotifications.defined) {
                params["includeNewNotifications"] = includeNewNotifications.value
            }
            return params
        }

        // Must test the same flags and use the same names as valueMap(), so the map and the written form
        // always carry the same set of variables.
        override fun marshaller(): InputFieldMarshaller {
            // A new marshaller is made on each call. It reads the same immutable Input fields as
            // valueMap, so repeated calls write the same output.
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    if(limit.defined) {
                        // limit.value is Int?, so a defined Input holding null is written as a
                        // null value under its name rather than skipped.
                        writer.writeInt("limit", limit.value)
                    }
                    if(offset.defined) {
                        writer.writeInt("offset", offset.value)
                    }
                    if(includeNewNotifications.defined) {
                        // Boolean goes through writeBoolean while the two Int arguments go through
                        // writeInt, so a new argument needs the writer method that matches its
                        // type.
                        writer.writeBoolean("includeNewNotifications", includeNewNotifications.value)
                    }
                }
            }
        }
    }

    /**
     * The one-argument composeRequestBody below is this call with autoPersist false and withDocument true, so the full document is
     * included there.
     */
    override fun composeRequestBody(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Every composeRequestBody overload reaches this single compose call, with this operation
        // as the source of the document, name and variables.
        return OperationRequestBodyComposer.compose(this, autoPersist, withDocument, scalarTypeAdapters)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun operationId(): String {
        // Returns a fixed string literal on every call. Nothing in this class derives it from
        // QUERY_DOCUMENT, so editing the document does not change this value.
        return "75109e248dfe2fdc1376c33ca7e1a6c7a815d2ba449b5a1b104227e563eae482"
    }

    override fun queryDocument(): String {
        // Returns the companion constant, which is minified once when the companion is initialized
        // rather than on each request.
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        // Returns the same object on every call, so callers share one Variables instance per
        // query.
        return variables
    }

    override fun wrapData(data: Data?): Data? {
        // Both type parameters of the Query are Data, so the parsed value is passed through
        // unchanged, and a null stays null.
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // A new mapper is created per call. The mapper holds no fields, so instances are
        // interchangeable.
        return NotificationsQueryResponseMapper()
    }

    override fun name(): OperationName {
        // Returns the shared companion object, whose name matches the operation name in the
        // document's first line.
        return OPERATION_NAME
    }

    /**
     * With no adapters given, the call goes to the single-adapter overload with
     * ScalarTypeAdapters.DEFAULT, and from there to compose with autoPersist false and
     * withDocument true.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * All four parse overloads end here. The ByteString forms first wrap their bytes in a source,
     * and the forms without adapters supply ScalarTypeAdapters.DEFAULT, so custom scalar handling
     * applies only when adapters are passed explicitly.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Buffer().write(byteString) copies the bytes into a new okio Buffer and returns it. Buffer is
     * a BufferedSource, so it can go straight to the source overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both the list and its elements are nullable, matching the optional flag true on the
     * notifications entry below. A reply with a null list gives Data(null), not an empty list.
     */
    data class Data(val notifications: List<Notification?>?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * There is one entry, read by index 0 in NotificationsQueryResponseMapper. Each
             * argument entry points to a variable by name, so the names limit, offset and
             * includeNewNotifications must match the keys used in valueMap and the marshaller.
             */
            val RESPONSE_FIELDS = arrayOf(ResponseField.forList("notifications", "notifications", mapOf<String, Any>("limit" to mapOf("kind" to "Variable", "variableName" to "limit"), "offset" to mapOf("kind" to "Variable", "variableName" to "offset"), "includeNewNotifications" to mapOf("kind" to "Variable", "variableName" to "includeNewNotifications")), true, emptyList()))
        }
    }

    /**
     * The first three properties are present for every notification. The six nullable As
     * properties follow the same order as the six fragment entries in RESPONSE_FIELDS below:
     * CommentNotification, LikeNotification, GuideFeaturedNotification, FeatureNotification,
     * UserFollowedNotification and GuideViewMilestoneNotification.
     */
    data class Notification(val __typename: String, val id: String, val createdAt: String, val asCommentNotification: AsCommentNotification?, val asLikeNotification: AsLikeNotification?, val asGuideFeaturedNotification: AsGuideFeaturedNotification?, val asFeatureNotification: AsFeatureNotification?, val asUserFollowedNotification: AsUserFollowedNotification?, val asGuideViewMilestoneNotification: AsGuideViewMilestoneNotification?) {
        companion object {
            /**
             * The first three entries are required, with optional flag false: __typename, an
             * ID-typed id held here as a String, and createdAt. Each of the six forFragment
             * entries carries a type condition naming one concrete type from the document's inline
             * fragments.
             */
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CommentNotification")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("LikeNotification")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("GuideFeaturedNotification")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("FeatureNotification")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("UserFollowedNotification")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("GuideViewMilestoneNotification")))))
        }

    }

    /**
     * This class repeats the three common fields and adds the CommentNotification selection.
     * person, guide and comment are all marked optional, matching their nullable types.
     */
    data class AsCommentNotification(val __typename: String, val id: String, val createdAt: String, val person: Person?, val guide: Guide?, val comment: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forObject("guide", "guide", null, true, null), ResponseField.forString("comment", "comment", null, true, null))
        }

    }

    /**
     * likedDetails is declared as a list of GuideTone values. Both the list and its elements are
     * nullable, and its list entry is marked optional.
     */
    data class AsLikeNotification(val __typename: String, val id: String, val createdAt: String, val person: LikeNotificationPerson?, val personDescription: String?, val guide: LikeNotificationGuide?, val likedDetails: List<GuideTone?>?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forString("personDescription", "personDescription", null, true, null), ResponseField.forObject("guide", "guide", null, true, null), ResponseField.forList("likedDetails", "likedDetails", null, true, null))
        }

    }

    /**
     * featuredAt is the one required field beyond the common three, with optional flag false,
     * which matches its non-null String type.
     */
    data class AsGuideFeaturedNotification(val __typename: String, val id: String, val createdAt: String, val person: FeaturedPerson?, val guide: FeaturedGuide?, val featuredAt: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forObject("guide", "guide", null, true, null), ResponseField.forString("featuredAt", "featuredAt", null, false, null))
        }

    }

    /**
     * feature is an object field marked optional. Its shape is the Feature class further down.
     */
    data class AsFeatureNotification(val __typename: String, val id: String, val createdAt: String, val person: FeaturePerson?, val guide: FeatureNotificationGuide?, val feature: Feature?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forObject("guide", "guide", null, true, null), ResponseField.forObject("feature", "feature", null, true, null))
        }

    }

    /**
     * This is the only As class with a required object field: follower has optional flag false and
     * a non-null type, while person and guide stay nullable.
     */
    data class AsUserFollowedNotification(val __typename: String, val id: String, val createdAt: String, val follower: Follower, val person: UserFollowedPerson?, val guide: UserFollowedGuide?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("follower", "follower", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forObject("guide", "guide", null, true, null))
        }

    }

    /**
     * Both milestone and message are required strings, while person and guide are nullable.
     * MilestoneGuide also carries finishedProductMedia, which the other guide classes do not.
     */
    data class AsGuideViewMilestoneNotification(val __typename: String, val id: String, val createdAt: String, val person: MilestonePerson?, val guide: MilestoneGuide?, val milestone: String, val message: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("createdAt", "createdAt", null, false, null), ResponseField.forObject("person", "person", null, true, null), ResponseField.forObject("guide", "guide", null, true, null), ResponseField.forString("milestone", "milestone", null, false, null), ResponseField.forString("message", "message", null, false, null))
        }

    }

    /**
     * This shape serves the person object inside CommentNotification. The "... simpleUserFields"
     * spread in the document is held as a SimpleUserFields value inside Fragments rather than as
     * separate properties.
     */
    data class Person(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                /**
                 * The single forFragment entry has an empty condition list, so it carries no type
                 * condition.
                 */
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This class has the same fields as Person and serves the LikeNotification branch. toString is
     * overridden, so output shows the literal label in the template rather than this class name;
     * equals and hashCode remain the data class defaults.
     */
    data class LikeNotificationPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        override fun toString(): String {
            return "Person1(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This class has the same fields as Person and serves the GuideFeaturedNotification branch.
     * Its toString likewise prints its own fixed label.
     */
    data class FeaturedPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        override fun toString(): String {
            return "Person2(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This class has the same fields as Person and serves the FeatureNotification branch. Its
     * toString likewise prints its own fixed label.
     */
    data class FeaturePerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        override fun toString(): String {
            return "Person3(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This class has the same fields as Person and is the person in the UserFollowedNotification
     * branch, separate from the required Follower.
     */
    data class UserFollowedPerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        override fun toString(): String {
            return "Person4(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This class has the same fields as Person and serves the GuideViewMilestoneNotification
     * branch. Its toString likewise prints its own fixed label.
     */
    data class MilestonePerson(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        override fun toString(): String {
            return "Person5(__typename=${__typename}, fragments=${fragments})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * This is the guide object inside CommentNotification. id and title are both required, with
     * optional flag false, matching their non-null types.
     */
    data class Guide(val __typename: String, val id: String, val title: String) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null))
        }

    }

    /**
     * Its fields and RESPONSE_FIELDS are identical to Guide, and it serves the LikeNotification
     * branch. It differs only in its overridden toString label.
     */
    data class LikeNotificationGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide1(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null))
        }

    }

    /**
     * Its fields and RESPONSE_FIELDS are identical to Guide, and it serves the
     * GuideFeaturedNotification branch.
     */
    data class FeaturedGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide2(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null))
        }

    }

    /**
     * Its fields and RESPONSE_FIELDS are identical to Guide, and it serves the FeatureNotification
     * branch.
     */
    data class FeatureNotificationGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide3(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null))
        }

    }

    /**
     * Its fields and RESPONSE_FIELDS are identical to Guide, and it serves the
     * UserFollowedNotification branch.
     */
    data class UserFollowedGuide(val __typename: String, val id: String, val title: String) {
        override fun toString(): String {
            return "Guide4(__typename=${__typename}, id=${id}, title=${title})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null))
        }

    }

    /**
     * This is the only guide shape with a fourth field, matching the extra finishedProductMedia
     * selection under GuideViewMilestoneNotification. The list and its elements are nullable.
     */
    data class MilestoneGuide(val __typename: String, val id: String, val title: String, val finishedProductMedia: List<FinishedProductMedium?>?) {
        override fun toString(): String {
            return "Guide5(__typename=${__typename}, id=${id}, title=${title}, finishedProductMedia=${finishedProductMedia})"
        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null))
        }

    }

    /**
     * The fields are the same as Person, but the type is used for
     * AsUserFollowedNotification.follower, which is non-null. A reply without a follower therefore
     * cannot fill this branch.
     */
    data class Follower(val __typename: String, val fragments: Fragments) {
        data class Fragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
            }

        }

        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
        }

    }

    /**
     * name, title and description are required alongside id. Only assetUrl is optional and
     * nullable.
     */
    data class Feature(val __typename: String, val id: String, val name: String, val title: String, val description: String, val assetUrl: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forString("description", "description", null, false, null), ResponseField.forString("assetUrl", "assetUrl", null, true, null))
        }

    }

    /**
     * Unlike most entries here, these pass emptyMap and emptyList instead of null for arguments
     * and conditions. key is the only optional field.
     */
    data class FinishedProductMedium(val __typename: String, val key: String?) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("key", "key", emptyMap(), true, emptyList()))
        }

    }

    /**
     * Maps only the top level of the reply. It reads the single list field and hands each element
     * to NotificationItemReader.INSTANCE.
     */
    class NotificationsQueryResponseMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // The nullable list from readList goes straight into Data, so a null notifications
            // field gives Data(null) with no empty-list fallback.
            val list = responseReader.readList(Data.RESPONSE_FIELDS[0], NotificationItemReader.INSTANCE)
            return Data(list)
        }
    }

    companion object {
        /**
         * A single shared instance is returned by name() for every query object. Its string
         * matches the name after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "NotificationsQuery"
            }
        }
        /**
         * Each ${"$"} produces a literal dollar sign, so Kotlin does not treat $limit as a string
         * template. The lines are joined with "\n" before being passed to QueryDocumentMinifier.minify. The
         * fragment simpleUserFields is defined at the end because GraphQL requires every spread
         * fragment to be defined in the same document. Removing that definition would make every
         * "... simpleUserFields" spread invalid.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(java.lang.String.join("\n", "query NotificationsQuery(${"$"}limit: Int, ${"$"}offset: Int, ${"$"}includeNewNotifications: Boolean) {",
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
