package app.di

import app.videooverlay.VideoOverlayEffectViewModel
import app.effect.menu.EffectViewModel
import app.effect.stopmotion.StopMotionViewModel
import app.seek.data.PickCoverFrameViewModel
import app.effect.crop.CropViewModel
import app.evnevia.EvneViaViewModel
import app.edit.filter.FilterViewModel
import app.feature.guide.preview.thumbnail.EmbedThumbnailViewModel
import app.guide.editmedia.ProductMediaPickerViewModel
import app.guide.editmedia.EditMediaViewModel
import app.guide.products.ProductLibraryViewModel
import app.myproducts.list.UserProductsViewModel
import app.guide.products.QuickViewProductViewModel
import app.guide.share.stories.StoryThumbnailViewModel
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
    factory<AddItemViewModel>(definition = AddItemViewModelProvider)
    factory<ForgotPasswordViewModel>(definition = ForgotPasswordViewModelFactory)
    factory<HashtagViewModel> { HashtagViewModel(get(), get(), get(), get(), get()) }
    factory<ThumbnailPreviewViewModel> { ThumbnailPreviewViewModel(get(), get()) }
    factory<StoryThumbnailViewModel>(definition = StoryThumbnailViewModelProvider)
    factory<QuickViewProductViewModel>(definition = QuickViewProductViewModelProvider)
    factory<UserProductsViewModel>(definition = UserProductsViewModelDefinition)
    factory<ProductLibraryViewModel> { ProductLibraryViewModelFactory(this, it) as ProductLibraryViewModel }
    factory<app.guide.products.ProductSearchViewModel>(definition = ProductSearchViewModelProvider)
    factory<EditMediaViewModel> { EditMediaViewModelFactory(this, it) as EditMediaViewModel }
    factory<ProductMediaPickerViewModel>(definition = ProductMediaPickerViewModelProvider)
    factory { EmbedThumbnailViewModel(get()) }
    factory { app.guide.learn.LearnViewModel(get()) }
    factory<app.guide.preview3.PreviewViewModel>(definition = PreviewViewModelDefinition)
    factory<app.feature.preview.ImagePreviewViewModel>(definition = ImagePreviewViewModelDefinition)
    factory { StoriesViewModelFactory(this, it) as app.guide.preview.stories.StoriesViewModel }
    factory { FilterViewModel() }
    factory { CropViewModel() }
    factory { EvneViaViewModel(get(), get()) }
    factory<app.home.HomeViewModel> { HomeViewModelFactory(this, it) as app.home.HomeViewModel }
    factory { VideoOverlayEffectViewModelFactory(this, it) as VideoOverlayEffectViewModel }
    factory<EffectViewModel>(definition = EffectViewModelDefinition)
    factory { StopMotionViewModel() }
    factory { PickCoverFrameViewModel(get(), get()) }
    factory { ImageThumbnailViewModelFactory(this, it) as app.feature.guide.preview.thumbnail.ImageThumbnailViewModel }
    factory(definition = SharePreviewViewModelDefinition)
    factory { app.ralverex.RalveRexViewModel(get(), get()) }
    factory { app.home.drafts.DraftsSectionViewModel(get(), get(), get(), get(), get(), get()) }
    factory { app.home.published.PublishedSectionViewModel(get(), get()) }
    factory<app.notifications.NotificationsViewModel>(definition = NotificationsViewModelFactory as org.koin.core.definition.Definition<app.notifications.NotificationsViewModel>)
    factory { app.search.results.SearchViewModel(get(), get(), get(), get()) }
    factory<app.discover.ui.DiscoverViewModel>(definition = DiscoverViewModelDefinition)
    factory { app.theme.base.MainViewModel() }
    factory { app.style.color.custom.CustomColorViewModel() }
    factory { app.feature.transition.TransitionSelectorViewModel() }
    factory { app.guide.fontselector.FontSelectorViewModel() }
    factory { app.theme.base.ThemeState() }
    factory<app.guide.stylecolor.StyleColorViewModel>(definition = StyleColorViewModelDefinition)
    factory { app.guide.linkedaction.LinkedActionViewModel(get(), get(), get()) }
    factory { app.guide.linkedaction.SelectPlaceViewModel(get()) }
    factory { app.guide.editmedia.PlaceMediaPickerViewModel(get(), get(), get()) }
    factory { app.guide.linkedaction.SessionViewModel(get()) }
    factory { app.miberel.section.MibeRelSectionViewModel(get(), get(), get(), get()) }
}
