/*
 * Koin definition building ThemeColorRepositoryImpl, with its remote config resolved from the
 * scope through get().
 */
package app.di

import app.repository.theme.ThemeColorRepositoryImpl
import org.koin.core.definition.Definition

val ThemeColorRepositoryDefinition: Definition<ThemeColorRepositoryImpl> = {
    ThemeColorRepositoryImpl(
        remoteConfig = get()
    )
}
