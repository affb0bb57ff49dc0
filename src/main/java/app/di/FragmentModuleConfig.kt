package app.di

import app.card.add.AddItemViewModel
import app.feature.guide.preview.thumbnail.ThumbnailPreviewViewModel
import app.forgotpassword.ForgotPasswordViewModel
import app.hashtag.HashtagViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * View models of the screens that are fragments. Each lookup builds a new one; the screen's
 * ViewModelProvider keeps it for the screen's life.
 */
val FragmentModuleConfig: ModuleDeclaration = {
    factory<AddItemViewModel>(definition = DefaultStateProvider)
    factory<ForgotPasswordViewModel>(definition = HandlerFactory)
    factory<HashtagViewModel> { HashtagViewModel(get(), get(), get(), get(), get()) }
    factory<ThumbnailPreviewViewModel> { ThumbnailPreviewViewModel(get(), get()) }
}
