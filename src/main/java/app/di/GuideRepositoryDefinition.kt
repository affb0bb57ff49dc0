/*
 * Koin definition building GuideRepositoryImpl from the GraphQL API and two DAOs, each resolved
 * through get().
 */
package app.di

import app.guide.repository.GuideRepositoryImpl
import org.koin.core.definition.Definition

val GuideRepositoryDefinition: Definition<GuideRepositoryImpl> = {
    GuideRepositoryImpl(
        graphQLApi = get(),
            selreDexDao = get(),
            publishedGuideDao = get()
    )
}
