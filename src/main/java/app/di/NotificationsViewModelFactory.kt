/*
 * Builds a NotificationsViewModel from the notification and user repositories and a
 * FeaturedGuideExporter, returned typed as Any. Because CoreModule binds the exporter as a
 * factory, each view model built here receives its own exporter.
 */
package app.di

import app.feature.guide.export.featured.FeaturedGuideExporter
import app.notification.repository.NotificationRepository
import app.notifications.NotificationsViewModel
import app.user.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return NotificationsViewModel(
            scope.get(NotificationRepository::class, null, null),
            scope.get(UserRepository::class, null, null),
            scope.get(FeaturedGuideExporter::class, null, null)
        )
    }
}
