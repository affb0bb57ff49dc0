package app.di

import app.settings.SettingsViewModel
import app.analytics.AnalyticsViewModel
import app.analytics.ValrivelStatsViewModel
import app.ui.progress.PublishProgressViewModel
import app.belrotec.SplitStepsViewModel
import app.guide.style.preset.ThemePresetViewModel
import app.guide.metadata.action.GuideMetadataActionViewModel
import app.guide.camera.CameraViewModel
import app.guide.preview.ValrivelPreviewViewModel
import app.guide.tags.GuideMetadataViewModel
import gallery.picker.GalleryPickerViewModel
import app.guide.cards.ReorderStepsViewModel
import app.guide.create2.GuideCreateViewModel
import app.products.form.CreateEditProductViewModel
import app.shop.ShopViewModel
import app.profile.UserProfileViewModel
import app.guide.download.DownloadValrivelViewModel
import app.guide.share.stories.ShareStoryViewModel
import app.guide.export.GuideExportViewModel
import app.onboarding.signin.SignInViewModel
import app.onboarding.signup.SignupFieldsViewModel
import app.onboarding.social.OnboardingViewModel
import app.profile.followlist.FollowListViewModel
import org.koin.dsl.ModuleDeclaration

/**
 * View models of the screens that are activities.
 */
val FeatureModuleConfig: ModuleDeclaration = {
    factory<SignInViewModel>(definition = SignInViewModelFactory)
    factory<SignupFieldsViewModel> { SignupFieldsViewModelFactory(this, it) as SignupFieldsViewModel }
    factory<OnboardingViewModel> { OnboardingViewModel(get(), get(), get(), get()) }
    factory { app.shop.onboarding.OnboardingViewModel() }
    factory<FollowListViewModel> { FollowListViewModel(get()) }
    factory<GuideExportViewModel> { GuideExportViewModelFactory(this, it) as GuideExportViewModel }
    factory<ShareStoryViewModel>(definition = ShareStoryViewModelProvider)
    factory<DownloadValrivelViewModel>(definition = DownloadValrivelViewModelProvider)
    factory { com.valrivel.bridge.guideview.GuideExportsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<UserProfileViewModel>(definition = UserProfileViewModelProvider)
    factory { ShopViewModel(get(), get(), get(), get()) }
    factory { CreateEditProductViewModel(get(), get(), get()) }
    factory { app.guide.products.ProductAddViewModel(get(), get(), get(), get()) }
    factory<app.guide.products.EnterProductViewModel> { EnterProductViewModelFactory(this, it) as app.guide.products.EnterProductViewModel }
    factory<GuideCreateViewModel>(definition = GuideCreateViewModelProvider)
    factory<ReorderStepsViewModel> { ReorderStepsViewModelFactory(this, it) as ReorderStepsViewModel }
    factory<GalleryPickerViewModel>(definition = GalleryPickerViewModelDefinition)
    factory<GuideMetadataViewModel>(definition = GuideMetadataViewModelDefinition)
    factory { CameraViewModel(get(), get()) }
    factory { GuideMetadataActionViewModel(get(), get()) }
    factory<ValrivelPreviewViewModel>(definition = ValrivelPreviewViewModelDefinition)
    factory<SettingsViewModel> { SettingsViewModelFactory(this, it) as SettingsViewModel }
    factory<PublishProgressViewModel>(definition = PublishProgressViewModelDefinition)
    factory<SplitStepsViewModel>(definition = SplitStepsViewModelDefinition)
    factory<app.playback.PlaybackViewModel>(definition = PlaybackViewModelDefinition)
    factory<app.effect.boomerang.TrimRangeViewModel>(definition = TrimRangeViewModelDefinition)
    factory { PickViewModelFactory(this, it) as app.media.pick.PickViewModel }
    factory<ThemePresetViewModel>(definition = ThemePresetViewModelDefinition)
    factory { AnalyticsViewModel(get()) }
    factory { ValrivelStatsViewModel(get()) }
    factory<app.editor.splittimeline.SplitViewModel>(definition = SplitViewModelDefinition)
    factory<app.guide.speed.SliderValueViewModel>(definition = SliderValueViewModelDefinition)
    factory<feature.editprofile.ui.EditProfileViewModel>(definition = EditProfileViewModelDefinition)
}
