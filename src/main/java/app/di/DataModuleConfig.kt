package app.di

import app.data.repository.hashtag.HashtagRepositoryImpl
import app.data.repository.hashtag.HashtagRepository
import app.guide.profile.api.GuideRepository
import app.guide.dao.GuideCountDao
import app.guide.dao.SelreDexDao
import app.music.repository.SongRepository
import app.gradient.config.GradientSource
import app.pelsarex.repository.PelsaRexRepository
import app.analytics2.AnalyticsRepository
import app.analytics2.AnalyticsRepositoryImpl
import com.valrivel.data.db.ValrivelDB
import app.guide.profile.repository.UserProfileGuideRepository
import app.guide.profile.repository.UserProfileGuideRepositoryImpl
import app.product.repository.ProductDataStore
import com.valrivel.data.repository.products.ProductV2RepositoryImpl
import org.koin.dsl.ModuleDeclaration

/**
 * The user's own database and its DAOs. AppPrefs.switchUser unloads and reloads it, so the
 * database file follows the stored user hash.
 */
val userDataModuleDeclaration: ModuleDeclaration = {
    single<ValrivelDB> { AppDatabaseProvider(this, it) as ValrivelDB }
    single<SelreDexDao> { SelreDexDaoFactory(this, it) as SelreDexDao }
    single<GuideCountDao> { GuideCountDaoProvider(this, it) as GuideCountDao }
    single { get<ValrivelDB>().publishedGuideDao() }
}

/**
 * The repositories built on the user's database, reloaded with it by AppPrefs.switchUser.
 */
val userModuleDeclaration: ModuleDeclaration = {
    single<GuideRepository>(definition = PublishedGuideRepositoryDefinition)
    single<HashtagRepository> { HashtagRepositoryImpl(get()) }
    single<GradientSource>(definition = GradientSourceDefinition)
    single<PelsaRexRepository>(definition = PelsaRexRepositoryDefinition)
    single<AnalyticsRepository> { AnalyticsRepositoryImpl(get()) }
    single<SongRepository> { SongRepositoryFactory(this, it) as SongRepository }
    single<app.guide.repository.GuideRepository>(definition = GuideRepositoryDefinition)
    single<ProductDataStore> { ProductV2RepositoryImpl(get(), get()) }
    single<UserProfileGuideRepository> { UserProfileGuideRepositoryImpl(get()) }
    single<app.notification.repository.NotificationRepository> { app.notification.repository.NotificationRepositoryImpl(get()) }
    single<app.repository.search.SearchRepository> { app.repository.search.SearchRepositoryImpl(get(), get()) }
    single<app.discover.data.DiscoverRepository>(definition = DiscoverRepositoryDefinition)
    single<app.guide.library.MibeRelRepository> { app.guide.library.MibeRelRepositoryImpl(get()) }
    single<app.feed.position.FeedPositionSource> { app.feed.position.UpNextGuidesRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    single<app.product.repository.ProductRepository> { ProductSuggestionsRepositoryFactory(this, it) as app.product.repository.ProductRepository }
    single<app.guide.importing.ImportGuideService> { ImportedGuideRepositoryFactory(this, it) as app.guide.importing.ImportGuideService }
}

/**
 * Databases, their DAOs and the repositories; the user-bound part is reloaded by
 * AppPrefs.switchUser.
 */
val DataModuleConfig: ModuleDeclaration = {
    userDataModuleDeclaration()
    userModuleDeclaration()
}
