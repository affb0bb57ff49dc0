/*
 * Turns each element of NotificationsQuery's notification list into a Notification. The class
 * reads the common fields and tries each type-specific block with readFragment. The private
 * extension functions below build those blocks. They share three helpers: id for custom-type ids,
 * person for user objects carrying the simpleUserFields fragment, and guide for three-field guide
 * objects.
 */
package app.graphql

import app.fragments.SimpleUserFields
import app.graphql.NotificationsQuery.AsCommentNotification
import app.graphql.NotificationsQuery.AsFeatureNotification
import app.graphql.NotificationsQuery.AsGuideFeaturedNotification
import app.graphql.NotificationsQuery.AsGuideViewMilestoneNotification
import app.graphql.NotificationsQuery.AsLikeNotification
import app.graphql.NotificationsQuery.AsUserFollowedNotification
import app.graphql.NotificationsQuery.Feature
import app.graphql.NotificationsQuery.FinishedProductMedium
import app.graphql.NotificationsQuery.MilestoneGuide
import app.graphql.NotificationsQuery.Notification
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one item of NotificationsQuery's list: the shared fields, then the "... on" block of its
 * __typename (the others read as null).
 */
class NotificationItemReader : ResponseReader.ListReader<Notification> {
    /**
     * Arguments are read in Notification.RESPONSE_FIELDS index order. The first and third strings
     * and the id are null-asserted.
     */
    override fun read(listItemReader: ResponseReader.ListItemReader): Notification = listItemReader.readObject { reader ->
        val fields = Notification.RESPONSE_FIELDS
        Notification(
            reader.readString(fields[0])!!, reader.id(fields[1]), reader.readString(fields[2])!!,
            reader.readFragment(fields[3]) { it.comment() }, reader.readFragment(fields[4]) { it.like() },
            reader.readFragment(fields[5]) { it.guideFeatured() }, reader.readFragment(fields[6]) { it.feature() },
            reader.readFragment(fields[7]) { it.userFollowed() }, reader.readFragment(fields[8]) { it.milestone() }
        )
    }

    companion object {
        /**
         * The reader keeps no state, so one shared instance serves every list.
         */
        val INSTANCE = NotificationItemReader()
    }
}

/**
 * Throws ClassCastException if the field is not a custom-type field, and NullPointerException if
 * the value is null.
 */
private fun ResponseReader.id(field: ResponseField): String = readCustomType<String>(field as ResponseField.CustomTypeField)!!

/** A person object of any notification type: its __typename and the simpleUserFields fragment. */
private fun <T : Any> ResponseReader.person(field: ResponseField, make: (String, SimpleUserFields) -> T): T? = readObject(field) { reader ->
    make(reader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!,
        reader.readFragment(ResponseField.forFragment("__typename", "__typename", null)) { SimpleUserFields(it) }!!)
}

/** A guide object of any notification type: __typename, id and title. */
private fun <T : Any> ResponseReader.guide(field: ResponseField, fields: Array<ResponseField>, make: (String, String, String) -> T): T? =
    readObject(field) { reader -> make(reader.readString(fields[0])!!, reader.id(fields[1]), reader.readString(fields[2])!!) }

/**
 * Comment block: person and guide may be null, and the trailing string at index 5 is read without
 * an assertion.
 */
private fun ResponseReader.comment(): AsCommentNotification = AsCommentNotification.RESPONSE_FIELDS.let { f ->
    AsCommentNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.Person(t, NotificationsQuery.Person.Fragments(u)) },
        guide(f[4], NotificationsQuery.Guide.RESPONSE_FIELDS, NotificationsQuery::Guide), readString(f[5]))
}

/**
 * Like block: the tone list at index 6 goes through GuideToneReader, so an unrecognised tone
 * becomes UNKNOWN__ instead of failing the item.
 */
private fun ResponseReader.like(): AsLikeNotification = AsLikeNotification.RESPONSE_FIELDS.let { f ->
    AsLikeNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.LikeNotificationPerson(t, NotificationsQuery.LikeNotificationPerson.Fragments(u)) },
        readString(f[4]), guide(f[5], NotificationsQuery.LikeNotificationGuide.RESPONSE_FIELDS, NotificationsQuery::LikeNotificationGuide),
        readList(f[6]) { item -> GuideToneReader(item) })
}

/**
 * Unlike in the comment block, the trailing string at index 5 is required here.
 */
private fun ResponseReader.guideFeatured(): AsGuideFeaturedNotification = AsGuideFeaturedNotification.RESPONSE_FIELDS.let { f ->
    AsGuideFeaturedNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.FeaturedPerson(t, NotificationsQuery.FeaturedPerson.Fragments(u)) },
        guide(f[4], NotificationsQuery.FeaturedGuide.RESPONSE_FIELDS, NotificationsQuery::FeaturedGuide), readString(f[5])!!)
}

/**
 * Feature block: index 5 is a nested Feature whose six fields are all required except the last.
 */
private fun ResponseReader.feature(): AsFeatureNotification = AsFeatureNotification.RESPONSE_FIELDS.let { f ->
    AsFeatureNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.FeaturePerson(t, NotificationsQuery.FeaturePerson.Fragments(u)) },
        guide(f[4], NotificationsQuery.FeatureNotificationGuide.RESPONSE_FIELDS, NotificationsQuery::FeatureNotificationGuide),
        readObject(f[5]) { r ->
            val ff = Feature.RESPONSE_FIELDS
            Feature(r.readString(ff[0])!!, r.id(ff[1]), r.readString(ff[2])!!, r.readString(ff[3])!!, r.readString(ff[4])!!, r.readString(ff[5]))
        })
}

/**
 * Both people go through person(), but only the follower at index 3 is null-asserted. The second
 * person and the guide may be absent.
 */
private fun ResponseReader.userFollowed(): AsUserFollowedNotification = AsUserFollowedNotification.RESPONSE_FIELDS.let { f ->
    AsUserFollowedNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.Follower(t, NotificationsQuery.Follower.Fragments(u)) }!!,
        person(f[4]) { t, u -> NotificationsQuery.UserFollowedPerson(t, NotificationsQuery.UserFollowedPerson.Fragments(u)) },
        guide(f[5], NotificationsQuery.UserFollowedGuide.RESPONSE_FIELDS, NotificationsQuery::UserFollowedGuide))
}

/**
 * Milestone block: the guide is read by hand because it carries a list of finished-product media.
 * The strings at indexes 5 and 6 are both required.
 */
private fun ResponseReader.milestone(): AsGuideViewMilestoneNotification = AsGuideViewMilestoneNotification.RESPONSE_FIELDS.let { f ->
    AsGuideViewMilestoneNotification(readString(f[0])!!, id(f[1]), readString(f[2])!!,
        person(f[3]) { t, u -> NotificationsQuery.MilestonePerson(t, NotificationsQuery.MilestonePerson.Fragments(u)) },
        readObject(f[4]) { r ->
            val gf = MilestoneGuide.RESPONSE_FIELDS
            // Each medium needs its first string; the second may be null.
            MilestoneGuide(r.readString(gf[0])!!, r.id(gf[1]), r.readString(gf[2])!!, r.readList(gf[3]) { item ->
                item.readObject { m -> FinishedProductMedium(m.readString(FinishedProductMedium.RESPONSE_FIELDS[0])!!, m.readString(FinishedProductMedium.RESPONSE_FIELDS[1])) }
            })
        },
        readString(f[5])!!, readString(f[6])!!)
}
