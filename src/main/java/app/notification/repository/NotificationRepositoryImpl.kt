/*
 * Loads notifications through a GraphQL executor and converts each remote notification into the
 * app's Notification model. fetchNotifications hands performApolloRequest two lambdas: one runs
 * the notifications action and one maps the response. The mapping probes six notification kinds in
 * turn. Each kind builds a model with the shared id, timestamp, person and guide fields, plus the
 * fields only that kind carries. Notifications that match none of the kinds are dropped from the
 * result.
 */
package app.notification.repository

import app.data.base.BaseRepository
import app.guide.model2.Notification
import app.guide.model2.NotificationFeature
import app.guide.model2.NotificationType
import app.network.graphql.GraphQlExecutor
import app.network.graphql.NotificationsAction
import app.prefs.Data
import com.valrivel.data.models.User

/**
 * performApolloRequest comes from BaseRepository, and the GraphQL executor is the only dependency.
 */
class NotificationRepositoryImpl(
    private val graphQLApi: GraphQlExecutor
) : BaseRepository(), NotificationRepository {
    override suspend fun fetchNotifications(
        offset: Int,
        pagerInActive: Boolean,
    ): Data<List<Notification>> {
        // The offset and pagerInActive flag go straight to NotificationsAction next to the
        // constant 20, and the action runs inside graphQLApi.execute. A null response list stays
        // null after mapping.
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { NotificationsAction(graphQLApi, offset, 20, pagerInActive)() } },
            mapCall = { remoteNotifications ->
                remoteNotifications?.map { notification ->
                    // Kinds are checked in order; a later matching kind replaces an earlier one.
                    var item = notification.asCommentNotification?.let {
                        // The comment kind is the only one that fills the comment field. If the
                        // notification is not a comment, item starts out null.
                        Notification(
                            id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.Comment,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                            comment = it.comment
                        )
                    }

                    notification.asFeatureNotification?.let {
                        // Only the feature kind copies a feature object. A missing feature leaves
                        // notificationFeature null, but the rest of the item is still built.
                        item = Notification(
                            id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.Featured,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                            notificationFeature = it.feature?.let { f ->
                                NotificationFeature(
                                    id = f.id,
                                    name = f.name,
                                    title = f.title,
                                    description = f.description,
                                    assetUrl = f.assetUrl
                                )
                            }
                        )
                    }
                    notification.asGuideFeaturedNotification?.let {
                        // The guide-featured kind carries nothing beyond the shared fields, so it
                        // differs from the others only by its type.
                        item = Notification(id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.GuideFeatured,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                        )
                    }
                    notification.asLikeNotification?.let {
                        // Null entries inside likedDetails are removed, and a missing list stays
                        // null.
                        item = Notification(
                            id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.Like,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                            likedDetails = it.likedDetails?.filterNotNull()
                        )
                    }
                    // The follower is read without null checks, unlike the person.
                    notification.asUserFollowedNotification?.let {
                        // Only this kind fills follower, which it sets in addition to the optional
                        // person.
                        item = Notification(
                            id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.UserFollowed,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                            follower = User.fromBasicFields(it.follower.fragments.simpleUserFields)
                        )
                    }
                    notification.asGuideViewMilestoneNotification?.let {
                        // The cover image key comes from the guide's first finished-product media,
                        // so an empty or missing media list leaves it null. The notification's
                        // message becomes milestoneMessage.
                        item = Notification(
                            id = notification.id,
                            createdAt = notification.createdAt,
                            type = NotificationType.GuideViewsMilestone,
                            person = it.person?.fragments?.simpleUserFields?.let { owner -> User.fromBasicFields(owner) },
                            guideId = it.guide?.id,
                            guideTitle = it.guide?.title,
                            guideCoverImageKey = it.guide?.finishedProductMedia?.firstOrNull()?.key,
                            milestoneMessage = it.message
                        )
                    }
                    // This returns the item of the last matching kind, or null if no kind matched.
                    // filterNotNull then removes those nulls, so the result can be shorter than
                    // the response. For example, three remote entries with one unknown kind yield
                    // two notifications.
                    item
                }?.filterNotNull()
            }
        )
    }
}
