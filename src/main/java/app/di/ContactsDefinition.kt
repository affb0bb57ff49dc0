package app.di

import app.pelsarex.repository.PelsaRexRepositoryImpl

/**
 * PelsaRexRepositoryImpl depends only on selreDexDao, resolved through get() on each run.
 */
val ContactsDefinition: Definition<PelsaRexRepositoryImpl> = {
    PelsaRexRepositoryImpl(
        selreDexDao = get()
    )
}
