/*
 * With the app started through ServerRule and the Facebook SDK started through AppRun, asks the
 * global Koin for each class in a list of fully qualified names, without parameters. Each failure
 * becomes one line: the name with the last cause in the exception's chain, or the name with the
 * class Koin returned when it is not an instance of the asked class. The test expects the joined
 * lines to be empty, so every failing class shows in one assertion message.
 */
package data

import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule

/** The started app's Koin modules build the view model of every built screen that asks for one (by viewModel, sharedViewModel or inject). */
@RunWith(RobolectricTestRunner::class)
class ScreenViewModelsTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /**
     * Each view model class a built Fragment, Activity or dialog asks Koin for; the screens pass no parameters.
     */
    private val asked = listOf(
        "app.analytics.AnalyticsViewModel", "app.analytics.ValrivelStatsViewModel", "app.belrotec.SplitStepsViewModel",
        "app.card.add.AddItemViewModel", "app.discover.ui.DiscoverViewModel", "app.edit.filter.FilterViewModel",
        "app.editor.splittimeline.SplitViewModel", "app.effect.crop.CropViewModel", "app.effect.menu.EffectViewModel",
        "app.effect.stopmotion.StopMotionViewModel", "app.evnevia.EvneViaViewModel",
        "app.feature.guide.preview.thumbnail.EmbedThumbnailViewModel", "app.feature.guide.preview.thumbnail.ImageThumbnailViewModel",
        "app.feature.guide.preview.thumbnail.ThumbnailPreviewViewModel", "app.feature.preview.ImagePreviewViewModel",
        "app.feature.transition.TransitionSelectorViewModel", "app.forgotpassword.ForgotPasswordViewModel",
        "app.guide.camera.CameraViewModel", "app.guide.cards.ReorderStepsViewModel", "app.guide.create2.GuideCreateViewModel",
        "app.guide.download.DownloadValrivelViewModel", "app.guide.editmedia.EditMediaViewModel",
        "app.guide.export.GuideExportViewModel",
        "app.guide.fontselector.FontSelectorViewModel", "app.guide.learn.LearnViewModel",
        "app.guide.metadata.action.GuideMetadataActionViewModel", "app.guide.preview.ValrivelPreviewViewModel",
        "app.guide.preview.stories.StoriesViewModel", "app.guide.preview3.PreviewViewModel",
        "app.guide.products.ProductLibraryViewModel", "app.guide.products.QuickViewProductViewModel",
        "app.guide.share.stories.ShareStoryViewModel", "app.guide.share.stories.StoryThumbnailViewModel",
        "app.guide.style.preset.ThemePresetViewModel", "app.guide.stylecolor.StyleColorViewModel",
        "app.guide.tags.GuideMetadataViewModel", "app.hashtag.HashtagViewModel", "app.home.HomeViewModel",
        "app.home.drafts.DraftsSectionViewModel", "app.home.published.PublishedSectionViewModel",
        "app.myproducts.list.UserProductsViewModel", "app.notifications.NotificationsViewModel",
        "app.onboarding.signin.SignInViewModel", "app.onboarding.signup.SignupFieldsViewModel",
        "app.onboarding.social.OnboardingViewModel", "app.products.form.CreateEditProductViewModel",
        "app.profile.UserProfileViewModel", "app.profile.followlist.FollowListViewModel", "app.ralverex.RalveRexViewModel",
        "app.search.results.SearchViewModel", "app.seek.data.PickCoverFrameViewModel", "app.settings.SettingsViewModel",
        "app.shop.ShopViewModel", "app.shop.onboarding.OnboardingViewModel", "app.style.color.custom.CustomColorViewModel",
        "app.theme.base.MainViewModel", "app.ui.progress.PublishProgressViewModel", "app.videooverlay.VideoOverlayEffectViewModel",
        "com.valrivel.bridge.guideview.GuideExportsViewModel", "feature.editprofile.ui.EditProfileViewModel",
        "gallery.picker.GalleryPickerViewModel", "app.guide.editmedia.ProductMediaPickerViewModel",
        "app.guide.products.ProductAddViewModel", "app.playback.PlaybackViewModel", "app.media.pick.PickViewModel",
        "app.effect.boomerang.TrimRangeViewModel", "app.guide.speed.SliderValueViewModel",
        "app.guide.linkedaction.LinkedActionViewModel", "app.guide.linkedaction.SelectPlaceViewModel",
        "app.guide.editmedia.PlaceMediaPickerViewModel",
    )

    @Test
    fun everyScreensViewModelIsBuilt() {
        // The Facebook SDK is started before any view model is requested from Koin.
        AppRun.startFacebookSdk()
        val koin = GlobalContext.get()
        val failed = asked.mapNotNull { name ->
            @Suppress("UNCHECKED_CAST") val type = Class.forName(name).kotlin as KClass<Any>
            // A success gives null unless the result is of another class. A failure follows causes
            // to the end of the chain, so for A caused by B caused by C the line shows C.
            runCatching { koin.get(type) }.fold({ if (type.isInstance(it)) null else "$name: got ${it.javaClass.name}" }, { "$name: ${generateSequence(it) { e -> e.cause }.last()}" })
        }
        // Comparing against "" puts every failed name in the assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
