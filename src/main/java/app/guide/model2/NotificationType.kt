/*
 * Kinds of notification events, from comments and likes to guide view milestones.
 */
package app.guide.model2

enum class NotificationType {
  Comment,
  Featured,
  GuideFeatured,
  Like,
  UserFollowed,
  GuideViewsMilestone
}
