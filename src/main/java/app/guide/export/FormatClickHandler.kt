/*
 * Routes a tap on a download action to an export step, first by the action's ordinal and then, for
 * action ordinal 1, by the ordinal of the format selected in the preview pager. Most branches read
 * the guide ids, the current preview item and the optional foreign creator from the activity and
 * hand them to its view model, which does the export. Other branches start the edit screen, the
 * preview screen or a share chooser. When no preview item is selected, or a format ordinal has no
 * branch, a short snackbar is shown instead.
 */
package app.guide.export

import androidx.lifecycle.viewModelScope
import app.guide.create.GuideMode
import app.guide.data.ImageKind
import app.guide.data.TextMode
import app.guide.download.DownloadValrivelViewModel
import app.util.ViewUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.export.ExportValrivelActivity
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import kotlinx.coroutines.launch

class FormatClickHandler(private val activity: ExportValrivelActivity) : (DownloadValrivelViewModel.GuideDownloadModel) -> Unit {

    /**
     * Action ordinals above 3 match no branch below, so such a tap has no effect.
     */
    override fun invoke(model: DownloadValrivelViewModel.GuideDownloadModel) {
        // dispatch on the ordinal of the requested download action
        when (model.action.ordinal) {
            // Opens the draft in edit mode through launchForResult with request code 1001 and the
            // trailing flag true, carrying the published guide id from the model.
            0 -> {
                GuideCreateActivity.launchForResult(
                    activity,
                    1001,
                    model.draftId,
                    GuideMode.Edit,
                    model.publishedGuideId,
                    true
                )
            }

            2 -> {
                val publishedId = activity.publishedGuideId
                // showNotAvailable has an expression body returning Unit, so its call can stand as
                // the value of the early return from invoke.
                val preview = activity.currentPreviewItem ?: return showNotAvailable()
                FormatsPreviewActivity.start(
                    activity,
                    model.draftId,
                    publishedId,
                    preview.formatType,
                    preview.style
                )
            }

            // Unlike action 1, this path forwards model.action to the view model and passes false
            // as the Boolean argument; for example, format ordinal 5 here calls
            // exportGuideAsVideos(..., action, false, ...), while under action 1 it calls
            // exportGuideAsVideos(..., null, true, ...).
            3 -> {
                // the format type with ordinal 13 is exported as a single video
                if (activity.currentPreviewItem == null) {
                    showNotAvailable()
                } else if (activity.currentPreviewItem?.formatType?.ordinal == 13) {

                    activity.viewModel.exportGuideAsVideo(
                        activity.guideId, activity.currentPreviewItem!!, model.action, activity.foreignCreator
                    )
                } else {

                    activity.viewModel.exportGuideAsVideos(
                        activity.guideId, activity.currentPreviewItem!!, model.action, false, activity.foreignCreator
                    )
                }
            }

            1 -> {
                // Screen width in pixels, used by the pin photo and by both the cover and the
                // partial image exports.
                val widthPx = activity.resources.displayMetrics.widthPixels
                // Despite its name, this value is read from an integer resource, not from display
                // metrics, and it is passed to exportImage and createExportImage alongside
                // widthPx.
                val density = activity.resources.getInteger(R.integer.pinterest_export_image_width_px)
                val format = activity.currentPreviewItem?.formatType
                // Every format ordinal from 0 to 16 has a branch below, so only a higher ordinal
                // reaches the snackbar fallback.
                if (format != null) {
                    // dispatch on the ordinal of the selected format type
                    when (format.ordinal) {
                        1 -> {
                            val viewModel = activity.viewModel
                            val guideId = activity.guideId
                            val publishedId = activity.publishedGuideId
                            val foreignCreator = activity.foreignCreator
                            // The view model, ids and creator are copied into locals first, so the
                            // lambda uses the values from the moment of the tap instead of reading
                            // the activity again when it runs; each draft it receives is rendered
                            // through exportPinPhoto.
                            viewModel.exportImage(guideId, density) { draft ->
                                exportPinPhoto(
                                    viewModel,
                                    draft,
                                    publishedId,
                                    widthPx,
                                    foreignCreator
                                )
                            }
                        }

                        // Format ordinals 7 to 13 export as a single video with no download action
                        // attached.
                        7, 8, 9, 10, 11, 12, 13 -> {
                            activity.viewModel.exportGuideAsVideo(
                                activity.guideId, activity.currentPreviewItem!!, null, activity.foreignCreator
                            )
                        }

                        // Ordinals 4 to 6 go through exportGuideAsVideos with a null action and
                        // the Boolean argument true.
                        4, 5, 6 -> {
                            activity.viewModel.exportGuideAsVideos(
                                activity.guideId, activity.currentPreviewItem!!, null, true, activity.foreignCreator
                            )
                        }

                        // Ordinals 0, 2 and 3 all build an image and differ only in kind and text
                        // mode: 0 is Cover with text, 2 is Partial without text, and 3 is Partial
                        // with text.
                        0 -> {
                            activity.viewModel.createExportImage(
                                activity.guideId,
                                activity.publishedGuideId,
                                ImageKind.Cover,
                                TextMode.Text,
                                widthPx,
                                density,
                                activity.foreignCreator
                            )
                        }

                        2 -> {
                            activity.viewModel.createExportImage(
                                activity.guideId,
                                activity.publishedGuideId,
                                ImageKind.Partial,
                                TextMode.NoText,
                                widthPx,
                                density,
                                activity.foreignCreator
                            )
                        }

                        3 -> {
                            activity.viewModel.createExportImage(
                                activity.guideId,
                                activity.publishedGuideId,
                                ImageKind.Partial,
                                TextMode.Text,
                                widthPx,
                                density,
                                activity.foreignCreator
                            )
                        }

                        // Shares the short code and the guide title through the intent built by
                        // ViewUtils.buildShareIntent.
                        14 -> {
                            val text = activity.shortCode
                            val title = activity.guideTitle
                            activity.startActivity(ViewUtils.buildShareIntent(text, title, activity.resources))
                        }

                        15 -> {
                            val viewModel = activity.viewModel
                            val id = activity.publishedGuideId
                            // The exporting flag is cleared before the coroutine starts, so the UI
                            // stops showing export progress even while the mail request is still
                            // running.
                            viewModel.mutableExporting.value = false
                            viewModel.viewModelScope.launch {
                                viewModel.sendBlogEmbedEmail(id)
                            }
                        }

                        // Follows the same order as the blog embed code: clear the exporting flag, then
                        // mail the player embed code in the view model scope.
                        16 -> {
                            val viewModel = activity.viewModel
                            val id = activity.publishedGuideId
                            viewModel.mutableExporting.value = false
                            viewModel.viewModelScope.launch {
                                viewModel.sendPlayerEmbedEmail(id)
                            }
                        }

                        else -> showNotAvailable()
                    }
                } else {
                    // Action 1 with no selected preview item, so no format can be chosen.
                    showNotAvailable()
                }
            }
        }
    }

    /**
     * Anchors a short snackbar on the activity's binding root.
     */
    private fun showNotAvailable() = Snackbar.make(
        activity.binding.root, R.string.feature_not_available_yet, BaseTransientBottomBar.LENGTH_SHORT
    ).show()
}
