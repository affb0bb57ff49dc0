package app.di

import app.pelsarex.repository.PelsaRexRepositoryImpl
import org.koin.core.definition.Definition

/**
 * PelsaRexRepositoryImpl depends only on selreDexDao, resolved through get() on each run.
 */
val PelsaRexRepositoryDefinition: Definition<PelsaRexRepositoryImpl> = {
    PelsaRexRepositoryImpl(
        draftDao = get()
    )
}
